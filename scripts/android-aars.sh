#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# (target/aar/main = compile+runtime scope, target/aar/all = every scope). It
#   1. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes, or into target/test-classes
#      for test-only AARs, so kotlinc, javac and Surefire all see them;
#   2. makes the AARs' res readable by aapt v1 (see PATCH_RES) and runs Debian's aapt over the
#      app's res plus every AAR's res: R.java for the app package and a resource apk; then an R
#      class for every library that ships an R.txt (into target/generated-sources/aapt);
#   3. writes com/android/tools/test_config.properties (manifest + resource apk) for Robolectric.
set -euo pipefail

BASEDIR=${1:?usage: android-aars.sh BASEDIR BUILD_DIR}
BUILD=${2:?usage: android-aars.sh BASEDIR BUILD_DIR}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"

for tool in aapt unzip perl; do
  command -v "$tool" >/dev/null || { echo "android-aars.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-aars.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

EXPLODED="$BUILD/aar/exploded"
R_SRC="$BUILD/generated-sources/aapt"
RES_APK="$BUILD/robolectric/resources.ap_"
rm -rf "$EXPLODED" "$R_SRC" "$BUILD/robolectric"
mkdir -p "$EXPLODED" "$R_SRC" "$BUILD/robolectric" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

# unzip exits 11 when a pattern matched nothing (an AAR without res/ or libs/): not an error
unzip_some() {
  local err rc=0
  err=$(unzip -qq -o "$@" 2>&1) || rc=$?
  if [ $rc -ne 0 ] && [ $rc -ne 11 ]; then echo "$err" >&2; return $rc; fi
}

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

res_args=()
lib_symbols=()
explode() { # $1 = aar file, $2 = where its classes go, $3 = main|test
  local aar=$1 out=$2 name dir jar pkg
  name=$(basename "$aar" .aar)
  dir="$EXPLODED/$name"
  mkdir -p "$dir"
  unzip_some "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip_some "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
  done
  [ "$3" = main ] || return 0
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then lib_symbols+=("$pkg"$'\t'"$dir/R.txt"); fi
  fi
  return 0
}

shopt -s nullglob
for aar in "$BUILD"/aar/main/*.aar; do
  explode "$aar" "$BUILD/classes" main
done
for aar in "$BUILD"/aar/all/*.aar; do
  [ -f "$BUILD/aar/main/$(basename "$aar")" ] && continue
  explode "$aar" "$BUILD/test-classes" test
done
rm -f "$BUILD/classes/module-info.class" "$BUILD/test-classes/module-info.class"

# AAR res are written for aapt2 and a newer framework; aapt v1 with the API 29 framework-res wants:
#  - <id name="x"/>                        -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/>  -> no format (aapt v1: "has already been defined")
#  - <attr name="android:x"/> where the API 29 framework has no attr x (android:lStar, API 31)
#                                          -> a local attr android_x: R.styleable keeps the field
#                                             Foo_android_x that library code reads at run time
#  - <item name="android:x"> in a style, or android:x="..." on an element, x unknown to API 29
#                                          -> dropped (e.g. values-v31 styles of newer libraries)
FW_ATTRS="$BUILD/aar/framework-attrs.txt"
aapt dump resources "$FRAMEWORK_RES" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$FW_ATTRS"
PATCH_RES='
  BEGIN { local $/ = "\n"; open my $f, "<", $ENV{FW_ATTRS} or die; %fw = map { chomp; ($_ => 1) } <$f>; }
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{(<attr\s+name="android:[^"]+")\s+format="[^"]*"}{$1}g;
  s{<attr\s+name="android:(\w+)"\s*/>}{ $fw{$1} ? $& : "<attr name=\"android_$1\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" }ge;
  s{<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)}{ $fw{$1} ? $& : "" }gse;
  s{\s+android:(\w+)="[^"]*"}{ $fw{$1} ? $& : "" }ge;
'
res_dirs=()
for d in "${res_args[@]}"; do [ "$d" = -S ] || res_dirs+=("$d"); done
if [ ${#res_dirs[@]} -gt 0 ]; then
  find "${res_dirs[@]}" -name '*.xml' -print0 | FW_ATTRS="$FW_ATTRS" xargs -0 -r perl -0pi -e "$PATCH_RES"
fi

# R.java of the app package (all symbols) and the resource apk
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$APP_RES" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$R_SRC" \
  --output-text-symbols "$BUILD/aar" \
  -F "$RES_APK"

# One R class per library package that ships an R.txt, holding only the symbols of that R.txt
# (as the Android Gradle plugin does) with the ids aapt gave them above. (aapt --extra-packages
# would instead copy all ~18,000 symbols into each of ~25 R.java files: 24 MB, +8 s of javac.)
printf '%s\n' "${lib_symbols[@]}" | perl -e '
  my ($merged, $out) = @ARGV;
  my %val;    # "type name" => [java type, value] from the R.txt of the aapt run above
  open my $m, "<", $merged or die "$merged: $!";
  while (<$m>) {
    my ($jt, $type, $name, $value) = /^(int\[\]|int) (\w+) (\w+) (.*?)\s*$/ or next;
    $val{"$type $name"} = [$jt, $value];
  }
  my %want;   # package => { "type name" => 1 }
  while (my $line = <STDIN>) {
    chomp $line; my ($pkg, $txt) = split /\t/, $line; next unless $pkg;
    open my $t, "<", $txt or die "$txt: $!";
    while (<$t>) { my ($type, $name) = /^int(?:\[\])? (\w+) (\w+) / or next; $want{$pkg}{"$type $name"} = 1; }
  }
  my $missing = 0;
  for my $pkg (sort keys %want) {
    my %by_type;
    for my $k (sort keys %{$want{$pkg}}) {
      # a symbol an old AAR listed for a dependency that no longer has it: no field, as with AGP
      unless ($val{$k}) { $missing++; next; }
      my ($type, $name) = split / /, $k;
      my ($jt, $value) = @{$val{$k}};
      push @{$by_type{$type}}, "    public static final $jt $name = $value;";
    }
    my $dir = "$out/" . ($pkg =~ s{\.}{/}gr);
    system("mkdir", "-p", $dir) == 0 or die;
    open my $o, ">", "$dir/R.java" or die "$dir/R.java: $!";
    print $o "/* Generated by android-aars.sh from aapt R.txt. */\npackage $pkg;\n\npublic final class R {\n  private R() {}\n";
    for my $type (sort keys %by_type) {
      print $o "  public static final class $type {\n    private $type() {}\n", join("\n", @{$by_type{$type}}), "\n  }\n";
    }
    print $o "}\n";
  }
  printf "android-aars.sh: R classes for %d library packages (%d listed symbols absent from the merged resources)\n",
    scalar keys %want, $missing;
' "$BUILD/aar/R.txt" "$R_SRC"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$APP_PKG
PROPS
