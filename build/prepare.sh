#!/usr/bin/env bash
# Build step (generate-sources): unpacks AAR classes, makes R classes and the resource APK with
# Debian's aapt, and stages the sources: src/main/java and stubs/ less every path in
# build/excluded.txt (sources that do not compile yet; the list only shrinks).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/classes
python3 - <<'PY'
import os, shutil
S = "target/staged-src"; shutil.rmtree(S, ignore_errors=True)
ex = {l.strip().rstrip("/") for l in open("build/excluded.txt") if l.strip() and not l.startswith("#")}
n = 0
for root in ("src/main/java", "stubs"):
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith((".java", ".kt")): continue
            rel = os.path.relpath(os.path.join(d, f), root); parts = rel.split("/")
            if any("/".join(parts[:i]) in ex for i in range(1, len(parts) + 1)): continue
            os.makedirs(os.path.join(S, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(d, f)), os.path.join(S, rel)); n += 1
print("staged", n, "source files")
PY
res=(-S src/main/res); pkgs=(com.evveza.adreader com.evveza.ad com.example.ptgapi com.beizi.ad)
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
mkdir -p $T/test-classes
for a in $T/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$a")" ] && continue
  unzip -p "$a" classes.jar > $T/aar-test.jar 2>/dev/null && unzip -qo $T/aar-test.jar -d $T/test-classes -x 'META-INF/*' >/dev/null 2>&1 || true
done
rm -f $T/aar-test.jar
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/staged-src --extra-packages "$extra" -F $T/app.ap_
