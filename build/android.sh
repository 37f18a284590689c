#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts (called by pom.xml with the target folder):
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# links the app's resources with Debian's aapt (writing R and the resource APK that Robolectric
# reads) and makes the stand-in news server's self-signed certificate.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then
            (cd "$target/classes" && jar xf "$dir/classes.jar")
        fi
    fi
done

res() { ls -d "$aars"/$1-[0-9]*/res | head -n 1; }
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" -S "$(res appcompat)" -S "$(res core)" -S "$(res appcompat-resources)" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages androidx.appcompat:androidx.core:androidx.appcompat.resources

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.zendevik.frontpages
PROPS

# The https hosts the app names, in one certificate that the server presents and the JVM trusts.
if [ ! -f "$target/news.p12" ]; then
    keytool -genkeypair -alias news -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=www.giornalone.it -ext SAN=dns:www.giornalone.it,dns:giornali.it,dns:medias.lequipe.fr \
        -storetype PKCS12 -keystore "$target/news.p12" -storepass changeit -keypass changeit
fi
