package androidx.databinding;

/**
 * The mapper DataBindingUtil creates when its class loads. The data-binding compiler normally
 * generates it; here it merges the app's hand-kept mapper, whose dependencies addMapper adds too.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.misavio.DataBinderMapperImpl());
  }
}
