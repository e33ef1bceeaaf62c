#!/usr/bin/env bash
set -euo pipefail
t=target
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=$t/aar
mkdir -p $t/classes $t/r
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d && unzip -qo $d/classes.jar -d $t/classes
  pkgs+=($(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-))
  sed -i 's/<id /<item type="id" /' $d/res/values/values.xml 2>/dev/null || :
  [ ! -d $d/res ] || res+=(-S $d/res)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/r -F $t/app.apk
javac -nowarn -d $t/classes $(find $t/r -name R.java)
mvn test "$@"
