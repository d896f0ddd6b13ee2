#!/usr/bin/env bash
# Android resource step for a Maven build (no Android SDK):
#  1. unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test}
#  2. puts their classes.jar (+ libs/*.jar) into target/classes / target/test-classes
#  3. copies src/main/res and every AAR's res/ to target/android/res/*, rewrites what aapt v1 / API 29
#     can't take (tools/res-fixup.pl), runs Debian's aapt (v1) against framework-res.apk (API 29):
#     target/generated-sources/r/<namespace>/R.java, target/android/resources.ap_ (+ AndroidManifest.xml)
#  4. writes a small R class for every library package (nested classes extend the app's R classes)
# usage: aapt-package.sh BASEDIR BUILD_DIR NAMESPACE [FRAMEWORK_RES_APK] [OWN_LIBRARY_PACKAGES (comma-separated)]
# needs: aapt + android-framework-res (apt), perl, unzip (else the JDK's jar)
set -euo pipefail
B=$(cd "$1" && pwd); mkdir -p "$2"; T=$(cd "$2" && pwd); NS=$3
FW=${4:-/usr/share/android-framework-res/framework-res.apk}
IFS=, read -r -a OWN_PKGS <<< "${5:-}"
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

OUT=$T/android; GEN=$T/generated-sources/r
mkdir -p "$OUT" "$T/classes" "$T/test-classes"

unzip_to() { # zip dest
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
  else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

# 1+2: explode AARs, copy classes (re-done only when the .aar is newer than its folder)
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for f in "$T/aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip_to "$f" "$d"
      [ -f "$d/classes.jar" ] && unzip_to "$d/classes.jar" "$dest"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip_to "$j" "$dest"; done
      touch "$d/.done"
    fi
  done
done

# 3: resources
rm -rf "$GEN" "$OUT/res" "$OUT/assets"; mkdir -p "$GEN" "$OUT/res" "$OUT/assets"
FWATTRS=$OUT/framework-public-attrs.txt
[ -s "$FWATTRS" ] || "$AAPT" dump resources "$FW" 2>/dev/null \
  | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000.*#\1#p' | sort -u > "$FWATTRS"
S_ARGS=(); PKGS=("${OWN_PKGS[@]}"); NAVS=()
# app res: aapt v1 has no "navigation" resource type -> graphs become res/xml/*, @navigation/ -> @xml/,
# and R.navigation is added back to the app's R.java after aapt (same ids as R.xml)
if [ -d "$B/src/main/res" ]; then
  cp -r "$B/src/main/res" "$OUT/res/app"
  for nd in "$OUT/res/app"/navigation*; do
    [ -d "$nd" ] || continue
    xd="$OUT/res/app/xml${nd##*/navigation}"; mkdir -p "$xd"
    for f in "$nd"/*.xml; do
      n=$(basename "$f" .xml)
      [ -e "$xd/$n.xml" ] && { echo "res/xml/$n.xml and res/navigation/$n.xml clash" >&2; exit 1; }
      mv "$f" "$xd/"; NAVS+=("$n")
    done
    rmdir "$nd"
  done
  if [ ${#NAVS[@]} -gt 0 ]; then
    grep -rl '@navigation/' "$OUT/res/app" | xargs -r sed -i 's#@navigation/#@xml/#g'
  fi
  perl "$(dirname "$0")/res-fixup.pl" "$OUT/res/app" 29 "$FWATTRS"
  S_ARGS+=(-S "$OUT/res/app")
fi
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$OUT/assets/"
for d in "$T/aar/main"/*/; do
  d=${d%/}; name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$OUT/assets/" 2>/dev/null || true
  r=$OUT/res/$name
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$r"
    perl "$(dirname "$0")/res-fixup.pl" "$r" 29 "$FWATTRS"
    S_ARGS+=(-S "$r")
  fi
  # an R class for every library that has resources or whose R.txt names any (its code uses them)
  if [ -n "$pkg" ] && [ "$pkg" != "$NS" ] && { [ -d "$r" ] || [ -s "$d/R.txt" ]; }; then PKGS+=("$pkg"); fi
done

# app manifest: aapt v1 needs package="..." (AGP 7+ manifests may lack it: inject the namespace)
M=$OUT/AndroidManifest.xml
if grep -q 'package="' "$B/src/main/AndroidManifest.xml"; then cp "$B/src/main/AndroidManifest.xml" "$M"
else sed "0,/<manifest /s//<manifest package=\"$NS\" /" "$B/src/main/AndroidManifest.xml" > "$M"; fi
# ...and drop android: attributes that framework-res (API 29) lacks (dataExtractionRules, localeConfig, ...)
perl -i -0pe 'BEGIN { local $/ = "\n"; open my $a, "<", shift or die; chomp(my @a = <$a>); %fw = map { $_ => 1 } @a }
  s{\s+android:([A-Za-z0-9_]+)="[^"]*"}{$fw{$1} ? $& : ""}ge' "$FWATTRS" "$M"

A_ARGS=(); [ -n "$(ls -A "$OUT/assets")" ] && A_ARGS=(-A "$OUT/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$M" -I "$FW" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -J "$GEN" -F "$OUT/resources.ap_"
# add R.navigation to the app R (ids of the res/xml entries the graphs became)
if [ ${#NAVS[@]} -gt 0 ]; then
  RJ="$GEN/${NS//.//}/R.java"
  cls="    public static final class navigation {"
  for n in $(printf '%s\n' "${NAVS[@]}" | sort -u); do
    id=$(awk '/public static final class xml /{x=1} x && $0 ~ " "n"=0x" {print; exit}' n="$n" "$RJ" | sed 's/.*=\(0x[0-9a-fA-F]*\);.*/\1/')
    cls="$cls public static final int $n=$id;"
  done
  sed -i '$ d' "$RJ"   # drop the closing brace of class R
  printf '%s }\n}\n' "$cls" >> "$RJ"
fi
# library R classes: aapt's --extra-packages would write a full 3 MB R.java per library (150 MB of
# Java for ~50 libraries); instead the app's R nested classes are made non-final and every library
# gets a tiny R whose nested classes extend them (the JVM resolves a static field through the superclass)
RJ="$GEN/${NS//.//}/R.java"
sed -i 's/^    public static final class \([A-Za-z_]*\) {/    public static class \1 {/' "$RJ"
TYPES=$(sed -n 's/^    public static class \([A-Za-z_]*\) {.*/\1/p' "$RJ")
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  f="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $NS.R.$t {}"; done
    echo "}"; } > "$f"
done
echo "aapt: $(( ${#S_ARGS[@]} / 2 )) res dirs, $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) library R classes -> $OUT/resources.ap_"
