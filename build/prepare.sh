#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): takes the AARs' classes, resources and manifests out,
# makes the R classes with Debian's aapt and the protobuf classes of src/main/proto with Debian's protoc,
# tells Robolectric where the app's manifest and resources are, and copies the sources that are in the build
# (src/main/java less build/not-in-build.txt and build/left-out.txt).
set -euo pipefail
target=$1 framework_res=$2 r_packages=$3
base=$(cd "$(dirname "$0")/.." && pwd)
aar_dir=$target/aar
mkdir -p "$aar_dir" "$target/classes" "$target/test-classes" "$target/test-classes/com/android/tools"

unpack() { # unpack AAR into aar_dir/NAME and its code into DEST
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)
  if [ ! -e "$aar_dir/$name/.done" ]; then
    rm -rf "${aar_dir:?}/$name"; mkdir -p "$aar_dir/$name"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$aar_dir/$name" 2>/dev/null || true
  fi
  # every build: the compiler plugin may have cleared what it took for its own output
  for jar in "$aar_dir/$name/classes.jar" "$aar_dir/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$dest"; fi
  done
  [ -e "$aar_dir/$name/.done" ] && return 0
  if [ -d "$aar_dir/$name/res" ]; then # what aapt v1 can't read
    find "$aar_dir/$name/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's# android:lStar="[^"]*"##g'
  fi
  touch "$aar_dir/$name/.done"
}
main_names=" "
for aar in "$target"/aars/main/*/*.aar; do
  unpack "$aar" "$target/classes"; main_names+="$(basename "$aar") "
done
for aar in "$target"/aars/all/*/*.aar; do
  case "$main_names" in *" $(basename "$aar") "*) ;; *) unpack "$aar" "$target/test-classes" ;; esac
done

# R classes: one resource table, the same ids in every R package the code and the AARs read
res_args=() packages=$r_packages
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
for name in $main_names; do
  d=$aar_dir/${name%.aar}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$pkg" ] && packages+=":$pkg"
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f --auto-add-overlay -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -I "$framework_res" \
  -F "$target/app.ap_" --extra-packages "$packages"

# protobuf classes: Debian's protoc (protobuf-compiler) from src/main/proto
rm -rf "$target/generated-sources/proto"; mkdir -p "$target/generated-sources/proto"
protoc -I "$base/src/main/proto" --java_out="$target/generated-sources/proto" "$base"/src/main/proto/*.proto

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/app.ap_
android_custom_package=com.quanonex.fwzhy.njag
PROPS

rm -rf "$target/included-sources"; cp -r "$base/src/main/java" "$target/included-sources"
cat "$base/build/not-in-build.txt" "$base/build/left-out.txt" | { grep -v "^\s*\(#\|$\)" || true; } |
  while read -r f; do rm -f "$target/included-sources/$f"; done
