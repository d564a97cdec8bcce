#!/usr/bin/env bash
# Run by the pom at generate-sources, after target/aars.txt lists the AAR dependencies.
# Unpacks each AAR (classes into target/classes, res/ to aapt), then has aapt write R for the app
# and each library package, and pack resources and src/main/assets into target/mystickfigure.ap_,
# which Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/tmp" "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
n=0
IFS=: read -r -a aars < "$out/aars.txt" || true
for aar in "${aars[@]}"; do
	n=$((n + 1))
	dir="$out/aar/$n"
	unzip -q -o "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
	--extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/mystickfigure.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$out/mystickfigure.ap_
android_custom_package=com.solvero.mystickfigure
PROPS
