#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AAR libraries, puts their classes on the class
# path (target/classes, test AARs in target/test-classes), merges the manifests and runs Debian's
# aapt to make R.java for the app and every library package, and the resource apk Robolectric reads.
# Env: BUILD_DIR, PACKAGE, SKIP_RES_REGEX (AARs whose res and manifest are left out), MERGER_CP.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAR_DIR="$BUILD_DIR/aar"
aars=$(tr ':' ' ' < "$BUILD_DIR/aars.txt")
test_aars=$(tr ':' ' ' < "$BUILD_DIR/test-aars.txt" 2>/dev/null || true)

# A changed AAR list starts the unpacked libraries and their classes anew.
if ! cmp -s "$BUILD_DIR/aars.txt" "$AAR_DIR/aars.txt" 2>/dev/null; then
  rm -rf "$AAR_DIR" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$BUILD_DIR/resources.ap_"
fi
mkdir -p "$AAR_DIR" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$BUILD_DIR/generated-sources/r"

extract() { # zip file, folder
  if command -v unzip > /dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

unpack() { # aar, folder for its classes; prints the unpacked folder
  local aar=$1 group version dir
  version=$(basename "$(dirname "$aar")")
  group=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  dir="$AAR_DIR/${group}_$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && extract "$jar" "$2"
    done
    # aapt v1 rejects the short form <id name="x"/> in values files.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  echo "$dir"
}

res_args=(-S src/main/res)
libs=()
packages=()
for aar in $aars; do
  dir=$(unpack "$aar" "$BUILD_DIR/classes")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [[ ! "$aar" =~ $SKIP_RES_REGEX ]]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    libs+=("$dir/AndroidManifest.xml")
  fi
done
for aar in $test_aars; do
  unpack "$aar" "$BUILD_DIR/test-classes" > /dev/null
done
cp "$BUILD_DIR/aars.txt" "$AAR_DIR/aars.txt"

apk="$BUILD_DIR/resources.ap_"
if [ -f "$apk" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res -newer "$apk" | head -1)" ]; then
  exit 0
fi
rm -f "$apk"
java -cp "$MERGER_CP" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
  --libs "$(IFS=:; echo "${libs[*]}")" --property PACKAGE="$PACKAGE" --remove-tools-declarations \
  --out "$BUILD_DIR/AndroidManifest.xml"
extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$PACKAGE\$" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$BUILD_DIR/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" -J "$BUILD_DIR/generated-sources/r" --extra-packages "$extra" \
  --output-text-symbols "$BUILD_DIR" -F "$apk"
