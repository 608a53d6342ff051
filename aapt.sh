#!/bin/sh
# Run by Maven (generate-sources) after the AARs are copied to target/aars/<scope>:
# unpacks them, puts their classes on the class paths and makes R with Debian's aapt.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aapt
mkdir -p $T/aapt $T/generated-sources/r $T/classes $T/test-classes
RES="" PKGS=""
for scope in compile runtime test; do
    for aar in $T/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aar/$scope/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        out=$T/classes
        [ $scope = test ] && out=$T/test-classes
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d $out; fi
        done
        [ $scope = test ] && continue
        if [ -d "$dir/res" ]; then
            RES="$RES -S $dir/res"
            PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    done
done

# Debian's aapt (v1) does not know aapt2's <id name="x"/>.
find $T/aar -path '*/res/values*' -name '*.xml' \
    -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +

# android:lStar (API 31) is missing from Debian's framework-res.apk (API 29).
C=$T/aapt/compat
mkdir -p $C/res/values
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $C/AndroidManifest.xml
cat > $C/res/values/attrs.xml <<EOF
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M $C/AndroidManifest.xml -S $C/res -F $C/compat.apk

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I $FRAMEWORK -I $C/compat.apk -S src/main/res $RES \
    --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/aapt/resources.ap_ \
    2> $T/aapt/log || { cat $T/aapt/log; exit 1; }
