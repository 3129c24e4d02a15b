#!/usr/bin/env bash
# Compiles the whole tree, files on pom.xml's exclusion list included, and prints the number of
# compile errors per file and in total (also written to compile-report.txt in $REPORT, by default
# target/report, beside javac.log with the errors themselves).
set -uo pipefail
cd "$(dirname "$0")/.."
out=${REPORT:-target/report}
mkdir -p target "$out"
(
  flock 9
  mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null || exit 1
  rm -rf "$out/r"; cp -r target/generated-sources/r "$out/r"
) 9>target/.build.lock || exit 1
rm -rf "$out/classes"; mkdir -p "$out/classes"
find src/main/java stubs "$out/r" -name '*.java' 2>/dev/null > "$out/sources.txt"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$out/classes" \
  -cp "target/classes:$(cat target/classpath.txt)" @"$out/sources.txt" > "$out/javac.log" 2>&1
grep -oE '^[^ ]+\.java:[0-9]+: error' "$out/javac.log" | sed 's/:[0-9]*: error//' | sort | uniq -c | sort -rn \
  > "$out/compile-report.txt"
echo "total $(grep -cE '^[^ ]+\.java:[0-9]+: error' "$out/javac.log") errors in $(grep -c . "$out/compile-report.txt") files" \
  >> "$out/compile-report.txt"
cat "$out/compile-report.txt"
