#!/usr/bin/env bash
# Build step, run by Maven in generate-sources with the framework-res.apk to compile against.
# Unpacks the Android libraries that maven-dependency-plugin copied into target/libs (their classes
# into target/classes), rewrites the few constructs of their resources that Debian's aapt 1 can't
# read, packages the app's resources with theirs into target/resources.ap_ and writes the R classes
# of the app and of each library into target/generated-sources/aapt.
set -euo pipefail
framework=$1
t=target
aars=$t/aar
gen=$t/generated-sources/aapt
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$t/classes"

unpack() { # archive, folder: an empty archive (exit 11) is fine
    unzip -q -o "$1" -d "$2" || [ $? = 11 ]
}

for lib in "$t"/libs/*; do
    case $lib in
        *.jar) unpack "$lib" "$t/classes" ;;
        *.aar)
            dir=$aars/$(basename "$lib" .aar)
            unpack "$lib" "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$jar" ] && unpack "$jar" "$t/classes"
            done ;;
    esac
done
# Jar signatures and module descriptors don't hold for the merged classes.
rm -rf "$t"/classes/META-INF/*.{SF,RSA,DSA} "$t"/classes/META-INF/versions "$t"/classes/module-info.class

# aapt 1 knows resources up to API 29.
rm -rf "$aars"/*/res/*-v3[0-9]
# Material's <macro>s each stand for one ?attr/…: put that in place of each @macro/name.
macros=$t/macros.sed
cat "$aars"/*/res/values/values.xml \
    | sed -n -E 's#.*<macro name="([a-z0-9_]+)">([^<]*)</macro>.*#s@\\@macro/\1([^a-z0-9_])@\2\\1@g#p' > "$macros"
find "$aars"/*/res -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$macros" \
    -e '/<macro name=/d' \
    -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
    -e 's# android:lStar="[^"]*"##g'
find "$aars"/*/res -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

res=(-S src/main/res)
for dir in "$aars"/*/res; do res+=(-S "$dir"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$gen" -F "$t/resources.ap_" --output-text-symbols "$t"

# Each library's R holds the symbols of its own R.txt, with the ids the app's R.txt gives them.
# androidx.cardview's R is part of the sources.
for dir in "$aars"/*; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n -E 's#.*package="([^"]+)".*#\1#p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" = androidx.cardview ] && continue
    out=$gen/${pkg//.//}/R.java
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        FNR == NR { want[$2 " " $3] = 1; next }
        want[$2 " " $3] { line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line)
                          fields[$2] = fields[$2] "        public static " $1 " " $3 " = " line ";\n" }
        END { print "package " pkg ";\n\npublic final class R {"
              for (type in fields) print "    public static final class " type " {\n" fields[type] "    }"
              print "}" }' "$dir/R.txt" "$t/R.txt" > "$out"
done
