#!/bin/bash
# Builds the Android side of the app without Gradle. Called by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies put every
# .aar into target/aar/. Puts AAR classes on the classpath (unzips into target/classes),
# compiles app + library res with Debian aapt (API 29 framework) into target/resources.ap_ plus R.java,
# and writes the Robolectric build-system properties.
set -euo pipefail
cd "$(dirname "$0")"; T=target; FW=/usr/share/android-framework-res/framework-res.apk
# R packages NOT to generate (the project hand-writes these R classes):
SKIP_R="androidx.lifecycle.runtime com.seldedex.ma2.stamp_ui com.seldedex.ma2.stamp_rally_ui com.seldedex.ma2.tools.cryptography"
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg src/main/AndroidManifest.xml)
rm -rf $T/aar-x $T/aar-res $T/r-aapt $T/generated-sources/r; mkdir -p $T/aar-x $T/r-aapt $T/aar-res $T/generated-sources/r $T/classes $T/tmp $T/test-classes/com/android/tools
RES=(-S src/main/res); LIBR=()
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" $T/aar-res/$n
    RES+=(-S $T/aar-res/$n)
  fi
  p=$(pkg "$d/AndroidManifest.xml")   # R for each library package that has resources, unless hand-written
  if [ -s "$d/R.txt" ] && [ "$p" != "$APP_PKG" ] && [[ " $SKIP_R " != *" $p "* ]] && [ ! -f "src/main/java/${p//.//}/R.java" ]; then
    LIBR+=("$p=$d/R.txt")
  fi
done
# Make AAPT2-era library res digestible by aapt v1 (copies only; the AARs are untouched):
#  <id name=x/> -> <item type="id" name=x/>; drop format= on re-declared android: attrs in styleables;
#  inline material's <macro> values at their @macro/ uses; forward "@id/x" -> "@+id/x" outside values/;
#  <dimen>N%</dimen> -> <item type="dimen">N%</item>; drop <attr name="android:lStar"/> (API 31) from
#  core's ColorStateListItem styleable (R field re-added below as an alias of ColorStateListItem_lStar).
#  drop library res dirs qualified -v30 and up (API>29 attrs/colors unknown to framework-res 29);
find $T/aar-res -mindepth 2 -maxdepth 2 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
perl -0777 -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' $(grep -rl '<macro ' $T/aar-res || true) /dev/null > $T/macros.tsv
find $T/aar-res -name '*.xml' -print0 | xargs -0 perl -0777 -i -pe '
  BEGIN { local $/ = "\n"; open F, "'$T'/macros.tsv"; while (<F>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
  1 while s/\@macro\/([\w.]+)/$m{$1}/g;
  s/\s*<macro name="[^"]*">[^<]*<\/macro>//g;
  s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/(<attr)\s+format="[^"]*"(\s+name="android:)/$1$2/g;
  s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g;
  s/\s*<attr name="android:lStar"\s*\/>//g;
  s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
  s/"\@id\//"\@+id\//g unless $ARGV =~ m{/values[^/]*/};'
# Firebase finds its components via <meta-data> on ComponentDiscoveryService in the MERGED manifest: merge just
# those entries from the AAR manifests into target/AndroidManifest.xml (used by aapt and by Robolectric).
M=$T/AndroidManifest.xml; cp src/main/AndroidManifest.xml $M
FB=$(grep -h -o 'com\.google\.firebase\.components:[A-Za-z0-9_.$]*' $T/aar-x/*/AndroidManifest.xml | sort -u || true)
export FB; if [ -n "$FB" ] && ! grep -q ComponentDiscoveryService $M; then
  perl -0777 -i -pe 'BEGIN { $s = join "", map { qq(            <meta-data android:name="$_" android:value="com.google.firebase.components.ComponentRegistrar" />\n) } split /\n/, $ENV{FB};
    $s = qq(        <service android:name="com.google.firebase.components.ComponentDiscoveryService" android:exported="false">\n$s        </service>\n) }
    s{(\s*</application>)}{\n$s$1}' $M
fi
aapt package -f --auto-add-overlay --no-version-vectors -M $M "${RES[@]}" -A src/main/assets \
  -I $FW -m -J $T/r-aapt --output-text-symbols $T -F $T/resources.ap_
# R for the app's sub-packages whose code uses a bare or explicit package R (content, view): the symbols
# their sources name, with the app's ids.
for p in content view; do
  { grep -rL 'import com.seldedex.ma2.R$' src/main/java/com/seldedex/ma2/$p stubs/com/seldedex/ma2/$p 2>/dev/null \
      | xargs -r grep -hoP '(?<![\w.])R\.[a-z]+\.\w+' || true; } \
    | sort -u | awk -F. '{print "int " $2 " " $3 " 0"}' > $T/R-$p.txt
  LIBR+=("$APP_PKG.$p=$T/R-$p.txt")
done
perl genr.pl $T/generated-sources/r $T/R.txt "$APP_PKG" "${LIBR[@]}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/$M
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
P
