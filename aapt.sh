#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the androidx AARs that build-classpath listed,
# has Debian's aapt make R and target/app.ap_ from src/main and the AARs' res/, and puts the AARs'
# classes beside the app's (the test-only ones beside the tests').
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
t=target
rm -rf $t/classes $t/test-classes $t/generated-sources/r $t/aar
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar

list() { tr ':' '\n' < "$1"; echo; }
main=$(list $t/aars-main.txt | grep . || true)
tests=$(list $t/aars-test.txt | grep . | grep -vxF "$main" || true)

res=() pkgs=()
for aar in $main; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    if [ -d "$d/res" ]; then
        # aapt v1 does not know the <id name="x"/> shorthand.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in $tests; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/test-classes
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" -J $t/generated-sources/r --extra-packages "$extra" -F $t/app.ap_
