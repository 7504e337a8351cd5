#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unzips the AARs that Maven copied, puts their
# classes where javac and surefire see them, mends three things Debian's old aapt can't read in
# copies of their res folders, and runs aapt to make R (the app's and each AAR's package) and the
# resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
R_OUT=${R_OUT:-$T/generated-sources/r}
AP_OUT=${AP_OUT:-$T/resources.ap_}
mkdir -p "$T/aar" "$T/aar-classes" "$T/classes" "$T/test-classes" "$R_OUT"

unpack() { # aar, classes dir
  local aar=$1 into=$2 name dir
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$dir/jar-classes"
    done
    if [ -d "$dir/res" ]; then
      cp -r "$dir/res" "$dir/res-fixed"
      find "$dir/res-fixed" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
        -e 's/(<attr) format="[^"]*"([^>]*name="android:)/\1\2/g' {} +
      find "$dir/res-fixed" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/jar-classes" ] && cp -r "$dir/jar-classes/." "$into/"
  return 0
}

for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; cp -r "$T/aar/$(basename "$aar" .aar)/jar-classes/." "$T/aar-classes/" 2>/dev/null || true; done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

res_args=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res-fixed" ] && res_args+=(-S "$dir/res-fixed")
  if [ -s "$dir/R.txt" ] || [ -d "$dir/res-fixed" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.prinovel.education$' | paste -sd: -)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$R_OUT" --extra-packages "$extra" -F "$AP_OUT"
