#!/bin/sh
# Run by Maven at generate-sources (pom.xml): unpacks the AARs that maven-dependency-plugin copied to
# TARGET/aar/main and TARGET/aar/test, puts their classes into TARGET/classes or TARGET/test-classes,
# and has aapt make R (the app's and each AAR's) and the resource package that Robolectric
# reads. Usage: sh android-aar.sh TARGET FRAMEWORK_RES_APK
set -e
target=$1
res="-S src/main/res"
packages=
for scope in main test; do
  classes=$target/classes
  [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    # The test scope holds the main AARs too: only the test-only ones are unpacked there.
    [ $scope = test ] && [ -f "$target/aar/main/${aar##*/}" ] && continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      # aapt1 and the API 29 framework: no <id name=".."/>, no android:lStar.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' -e '/<attr name="android:lStar"/d' {} +
      res="$res -S $dir/res"
      packages="${packages:+$packages:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$2" $res \
  -J "$target/generated-sources/r" -F "$target/word_connect.ap_" --extra-packages "$packages"
