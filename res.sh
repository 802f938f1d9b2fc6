# Links the resources, with the npm assets R names, under R's ids. Arguments: android-all jar, androidx.test:monitor AAR.
set -e
npm ci --silent
R=src/main/java/com/norvatia/mnfansubs/R.java
t=target/npm
mkdir -p $t/raw $t/drawable
for f in $(find node_modules -name '*.ttf' -o -name '*.png'); do
  n=$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  d=drawable; [ "${f##*.}" = ttf ] && d=raw
  if grep -q " $n = " $R; then cp "$f" $t/$d/$n.${f##*.}; fi
done
awk '/class [a-z]+ \{/{t=$5} / = 0x/{n=$4; if(t=="style")gsub("_",".",n); print "com.norvatia.mnfansubs:" t "/" n " = " substr($6,1,10)}' $R > target/ids.txt
aapt2 compile --dir src/main/res -o target/main.zip
aapt2 compile --no-crunch --dir $t -o target/npm.zip
aapt2 link -I "$1" --manifest src/main/AndroidManifest.xml --stable-ids target/ids.txt -o target/resources.ap_ target/main.zip target/npm.zip
cd target && jar xf "$2" classes.jar
