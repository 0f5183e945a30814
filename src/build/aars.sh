#!/usr/bin/env bash
# Puts the classes of the AAR libraries on the class paths and links all resources with Debian's aapt
# into R.java and target/resources.ap_ (see README). Run by Maven in generate-sources.
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
t=$base/target
mkdir -p "$t/aars" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/public-res/values"

# unpack AAR CLASSES_DIR: unzip the AAR (jetified when it still names android.support), then its jars
unpack() {
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$t/aars/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a 'android/support/' >/dev/null \
     && ! unzip -p "$dir/classes.jar" | grep -a 'androidx/' >/dev/null; then
    java -cp "$JETIFIER_CP" "$base/src/build/Jetify.java" "$aar" "$t/aars/$name-jetified.aar"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$t/aars/$name-jetified.aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
  done
  # aapt v1 lacks the <id name="x"/> shorthand
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  touch "$dir/.done"
}

for aar in "$t"/aar-files/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar-files/test/*.aar; do unpack "$aar" "$t/test-classes"; done

# The committed androidx/cardview/R.java holds fixed ids: pin them so that CardView finds its resources.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '/public static final class/ { type = $5 }
       /public static final int / && type ~ /^(color|dimen|id|style)$/ {
         name = $5; id = $7; sub(/;/, "", id)
         if (type == "style") gsub(/_/, ".", name)
         printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id
       }' "$base/src/main/java/androidx/cardview/R.java"
  echo '</resources>'
} > "$t/public-res/values/public.xml"

# R classes: the app, the UI library, and each library package whose own classes read its R,
# except the three packages whose R.java is committed.
committed=" androidx.cardview androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate "
packages=cn.melvalix.library.baseui
resdirs=()
for dir in "$t"/aars/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  case "$dir" in */test-*|*/monitor-*|*/espresso-*) continue ;; esac
  resdirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] || continue
  case "$committed" in *" $pkg "*) continue ;; esac
  if unzip -p "$dir/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then packages=$packages:$pkg; fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${assets[@]}" \
  -S "$base/src/main/res" -S "$t/public-res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$packages"
