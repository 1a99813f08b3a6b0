#!/usr/bin/env bash
# Puts the support AARs' classes on the class path and makes R and the resource apk with Debian's aapt.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    case "$aar" in *.monitor-*) out=$t/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$out" 2>/dev/null
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
