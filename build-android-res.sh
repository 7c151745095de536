#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
# Usage: build-android-res.sh <project.build.directory> [colon-separated library packages to give NO generated R]
#  1. puts every unpacked AAR's classes.jar (and libs/*.jar) on the class paths
#     (main AARs -> target/classes, test-only AARs -> target/test-classes)
#  2. compiles src/main/res + every AAR's res/ with Debian's aapt (v1, API 29 framework-res)
#     -> target/generated-sources/aapt/**/R.java and target/resources.ap_
#  0. copies src/main/java, less build-excluded.txt, to target/java-src
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
T="$1"; SKIP=":${2:-}:"
BASE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "ERROR: aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "ERROR: $FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# The app's sources less the files left out of the build until their gaps are filled:
# build-excluded.txt names them, one path under src/main/java a line.
rm -rf "$T/java-src"; cp -r "$BASE/src/main/java" "$T/java-src"
{ grep -v "^#" "$BASE/build-excluded.txt" || true; } | while read -r f; do [ -z "$f" ] || rm -f "$T/java-src/$f"; done

extract() { # $1 = dir holding *.aar (copied there by maven-dependency-plugin), $2 = class destination, $3 = skip AARs also in this dir
  local a d j
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    [ -n "${3:-}" ] && [ -f "$3/$(basename "$a")" ] && continue
    d="${a%.aar}/"
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}
extract "$T/aars/main" "$T/classes"
extract "$T/aars/test" "$T/test-classes" "$T/aars/main"   # test-only AARs (androidx.test:monitor, espresso-idling-resource)

# aapt v1 cannot read some aapt2-era constructs in library values: patch the unpacked copies
#  - <id name="x"/>                         -> <item type="id" name="x"/>
#  - <attr format="float" name="android:alpha"/> inside declare-styleable -> <attr name="android:alpha"/>
find "$T"/aars/main/*/res -path '*/values*' -name '*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
#  - forward references "@id/x" (defined later / elsewhere) in layouts etc. -> "@+id/x"
find "$T"/aars/main/*/res -name '*.xml' ! -path '*/values*' -print0 2>/dev/null | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# Robolectric 4.18 (binary resources) reads only android_merged_manifest, android_resource_apk and
# android_custom_package from test_config.properties: assets must be inside the .ap_ (aapt -A).
# -S order = priority (first wins): the app's res, then each AAR's res.
RES_ARGS=(-S "$BASE/src/main/res")
LIBS=()
for d in "$T"/aars/main/*/; do
  [ -d "${d}res" ] && RES_ARGS+=(-S "${d}res")
  [ -s "${d}R.txt" ] && LIBS+=("$d")
done
ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
GEN="$T/generated-sources/aapt"
rm -rf "$GEN" "$T/aapt-symbols"; mkdir -p "$GEN" "$T/aapt-symbols"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FW" \
  -J "$GEN" --output-text-symbols "$T/aapt-symbols" \
  -F "$T/resources.ap_"
set +x
# Library R classes, as AGP makes them: for every AAR with a non-empty R.txt, <its manifest package>.R
# holding just the symbols of its R.txt, with the final ids from the app's symbol table.
# (aapt's --extra-packages would instead copy the whole app R into each package: tens of MB of source.)
SYMS="$T/aapt-symbols/R.txt"
declare -A RTXT=()
for d in "${LIBS[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  [ -z "$p" ] || [[ "$SKIP" == *":$p:"* ]] || RTXT[$p]+="${d}R.txt "
done
for p in "${!RTXT[@]}"; do
  out="$GEN/${p//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; kind[key] = $1; next }
    { key = $2 " " $3; if (!(key in val) || (key in done)) next; done[key] = 1
      t = $2; if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
      body[t] = body[t] "        public static final " kind[key] " " $3 " = " val[key] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n    private R() {}\n", pkg
          for (i = 1; i <= nt; i++) printf "    public static final class %s {\n        private %s() {}\n%s    }\n", types[i], types[i], body[types[i]]
          print "}" }' "$SYMS" ${RTXT[$p]} > "$out"
done
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "aapt: R.java for $PKG and ${#RTXT[@]} library packages in $GEN; resources $T/resources.ap_"
