#!/usr/bin/env bash
# Packages src/main/res with Debian's aapt into target/resources.apk, every resource pinned to its number
# in the committed R.java (no R is generated), and tells Robolectric where the app is.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
out=target/res-build
manifest=src/main/AndroidManifest.xml
rjava=src/main/java/com/elmedex/baoliyoujia/activity/R.java
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out"
mkdir -p "$out"
cp -r src/main/res "$out/res"

# First pass: what the resources define.
aapt package -f -M "$manifest" -S "$out/res" -I "$framework" -F "$out/first.apk"
aapt dump resources "$out/first.apk" \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' | sort -u > "$out/defined.txt"

# The numbers of R.java: "type field number".
awk '/public static final class/ { type = $5 }
     /public static final int [A-Za-z0-9_]* = [0-9]+;/ { v = $7; sub(";", "", v); print type, $5, v }' "$rjava" > "$out/numbers.txt"

awk 'NR == FNR { number[$1 " " $2] = $3; next }
     BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>"; print "<resources>" }
     {
       field = $2; gsub(/\./, "_", field)
       if (!(($1 " " field) in number)) { print "resource " $1 "/" $2 " is not in R.java" > "/dev/stderr"; bad = 1; next }
       if ($1 == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $2
       printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, number[$1 " " field]
     }
     END { print "</resources>"; exit bad }' "$out/numbers.txt" "$out/defined.txt" > "$out/res/values/public.xml"

# Second pass: the real package.
aapt package -f -M "$manifest" -S "$out/res" -I "$framework" -F target/resources.apk

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/$manifest
android_resource_apk=$top/target/resources.apk
android_custom_package=com.elmedex.baoliyoujia.activity
EOF
