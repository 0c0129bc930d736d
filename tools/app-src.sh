#!/usr/bin/env bash
# Links src/main/java into BUILD/app-src, less the first-commit files that left-out.txt names
# (the files the build can't compile yet, each with its reason).
# usage: app-src.sh BASEDIR BUILDDIR
set -euo pipefail
BASE=$1; OUT=$2/app-src
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort > "$2/all-sources.txt"
grep -v '^#' "$BASE/left-out.txt" | cut -f1 | sed '/^$/d' | sort > "$2/left-out-paths.txt"
comm -23 "$2/all-sources.txt" "$2/left-out-paths.txt" | while read -r f; do
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$OUT/$f"
done
echo "app-src.sh: $(comm -23 "$2/all-sources.txt" "$2/left-out-paths.txt" | wc -l) of $(wc -l < "$2/all-sources.txt") source files in the build"
