#!/usr/bin/env bash
# Android resources and AAR classes for the Maven build (run by exec-maven-plugin at generate-sources).
#   android-res.sh BASEDIR TARGET GEN_DIR RESOURCE_APK
# Reads TARGET/aar-main.txt and TARGET/aar-test.txt (':'-separated .aar paths in pom order, written by
# maven-dependency-plugin:build-classpath at initialize). For every AAR it
#   - unpacks classes.jar, libs/*, res/, AndroidManifest.xml and assets/ into TARGET/aar/{main,test}/<name>/
#     (kept between runs; redone when the .aar is newer);
#   - puts its classes into TARGET/classes (main) or TARGET/test-classes (test), so kotlinc, javac and the
#     tests see them;
#   - rewrites three aapt2-only constructs in its res/ to their aapt v1 equivalents (same meaning).
# Then one aapt run over src/main/res (first, so it wins) and every library res/ (dependents first) writes
# R.java for the app and for each library package into GEN_DIR, and the resource APK that Robolectric reads.
set -euo pipefail

base=$1 target=$2 gen=$3 apk=$4
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
assets=$base/src/main/assets

command -v aapt >/dev/null || { echo "android-res.sh: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[[ -f $framework ]] || { echo "android-res.sh: $framework not found (apt-get install -y android-framework-res)" >&2; exit 1; }
[[ -f $manifest ]] || { echo "android-res.sh: $manifest not found" >&2; exit 1; }

res_args=()
packages=()

# unpack SCOPE LISTFILE CLASSES_DIR
unpack() {
  local scope=$1 list=$2 classes=$3 aar name dir pkg
  mkdir -p "$classes"
  # the list has no trailing newline: add one, or `read` drops the last entry
  { [[ -f $list ]] && tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [[ -n $aar ]] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$scope/$name
    if [[ ! -f $dir/.unpacked || $aar -nt $dir/.unpacked ]]; then
      rm -rf "$dir"; mkdir -p "$dir/classes"
      unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'assets/*' -d "$dir" 2>/dev/null || true
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [[ -f $jar ]]; then unzip -qo "$jar" -d "$dir/classes"; fi
      done
      # keep META-INF/*.kotlin_module (kotlinc finds top-level functions through them), drop the rest
      find "$dir/classes/META-INF" -maxdepth 1 -type f ! -name '*.kotlin_module' -delete 2>/dev/null || true
      if [[ -d $dir/res ]]; then
        # a) <id name="x"/> -> <item type="id" name="x"/>
        # b) <attr format=".." name="android:x"/> -> <attr name="android:x"/> (no redefinition of framework attrs)
        # c) "@id/x" -> "@+id/x" in layouts (forward references)
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.unpacked"
    fi
    # classes into the class output dir (again after a clean of it)
    if [[ ! -f $classes/.aar-$scope-$name ]]; then
      cp -r "$dir/classes/." "$classes/"
      touch "$classes/.aar-$scope-$name"
    fi
    # resources: every AAR with a non-empty res/, and its package name
    if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
      pkg=$({ grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" || true; } | head -1 | sed 's/package="\(.*\)"/\1/')
      echo "-S $dir/res"
      [[ -n $pkg ]] && echo "PKG $pkg"
    fi
  done
}

mkdir -p "$target/aar"
found=$target/aar/res-list.txt
unpack main "$target/aar-main.txt" "$target/classes" > "$found"
unpack test "$target/aar-test.txt" "$target/test-classes" >> "$found"
while read -r kind value; do
  case $kind in
    -S) res_args+=(-S "$value") ;;
    PKG) packages+=("$value") ;;
  esac
done < "$found"

app_res=()
[[ -d $appres ]] && app_res=(-S "$appres")
asset_args=()
[[ -d $assets ]] && asset_args=(-A "$assets")
extra=$(printf '%s\n' "${packages[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  "${app_res[@]}" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$apk"
