#!/bin/sh
# Makes R and the resources apk with aapt, then runs mvn test "$@"
set -e
F=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { apt-get update -q && apt-get install -yq aapt android-framework-res; }
T=target
rm -rf $T/dependency $T/libs && mkdir -p $T/libs $T/gen
[ -f $T/libs.jar ] || jar cf $T/libs.jar -C $T/libs .
mvn -q dependency:copy-dependencies -DincludeTypes=aar
for a in $T/dependency/*.aar; do
 d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d $T/libs
 [ -s $d/R.txt ] && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
 [ -d $d/res ] && S="$S -S $d/res" && find $d/res -name '*.xml' | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' \
  -e 's/format="[^"]*" \(name="android:\)/\1/g' -e 's/"@id\//"@+id\//g'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
 -I $F -J $T/gen -F $T/res.apk --extra-packages ${P#:}
javac -nowarn -d $T/libs $(find $T/gen -name R.java)
jar cf $T/libs.jar -C $T/libs .
mvn -B -ntp test "$@"
