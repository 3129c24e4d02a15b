#!/usr/bin/env bash
# Compiles the whole tree, files on pom.xml's exclusion list included, and prints the number of
# compile errors per file and in total (also written to target/compile-report.txt).
set -uo pipefail
cd "$(dirname "$0")/.."
mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null || exit 1
out=target/full-compile
rm -rf "$out"; mkdir -p "$out"
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null > target/all-sources.txt
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$out" \
  -cp "target/classes:$(cat target/classpath.txt)" @target/all-sources.txt > target/javac.log 2>&1
grep -oE '^[^ ]+\.java:[0-9]+: error' target/javac.log | sed 's/:[0-9]*: error//' | sort | uniq -c | sort -rn \
  > target/compile-report.txt
echo "total $(grep -cE '^[^ ]+\.java:[0-9]+: error' target/javac.log) errors in $(wc -l < target/compile-report.txt) files" \
  >> target/compile-report.txt
cat target/compile-report.txt
