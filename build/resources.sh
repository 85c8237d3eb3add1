#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies and runs Debian's aapt over the app's
# resources and theirs: it writes R (com.android.sph, com.dorlaren.ui,
# com.dorlaren.app and each library package) and the resource apk Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aars/unpacked
gen=$target/generated-sources
mkdir -p "$unpacked" "$gen/r" "$gen/apklib" "$target/classes" "$target/test-classes" "$target/empty-sourcepath"

unpack() { # archive, class output
    local dir=$unpacked/$(basename "$1")
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    fi
}
for a in "$target"/aars/main/*.aar "$target"/aars/main/*.apklib; do unpack "$a" "$target/classes"; done
for a in "$target"/aars/test/*.aar; do [ -e "$a" ] && unpack "$a" "$target/test-classes"; done

# apklib sources, less the files that do not compile on this SDK and that the code never uses
for d in "$unpacked"/*.apklib; do
    cp -r "$d/src/." "$gen/apklib/"
done
rm -f "$gen"/apklib/com/viewpagerindicator/{LinePageIndicator,IcsLinearLayout,TabPageIndicator,IconPageIndicator}.java \
      "$gen"/apklib/com/handmark/pulltorefresh/library/PullToRefreshWebView*.java \
      "$gen"/apklib/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView*.java

res_args=(-S "$base/src/main/res")
packages=com.dorlaren.ui:com.dorlaren.app
for d in "$unpacked"/*; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args+=(-S "$d/res")
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$packages" \
    -J "$gen/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.android.sph
EOT
