package lib.network.request.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Collects form fields and files (keys such as "User[email]") into a multipart/form-data body.
 */
public class ParamsBuilder {

    private final MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM);

    /** Adds a text field; null is sent as "". */
    public void put(String key, String value) {
        builder.addFormDataPart(key, value == null ? "" : value);
    }

    /** Adds a number as a text field. */
    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** Adds a file part with its file name; null adds nothing. */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null) {
            return;
        }
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        builder.addFormDataPart(key, file.getName(), RequestBody.create(file, mediaType));
    }

    /** The multipart body of everything added; at least one part must have been added. */
    public RequestBody build() {
        return builder.build();
    }
}
