#!/bin/sh
# Builds the native AI engine stand-in, libwebstrategoai.so, beside this script.
set -e
cd "$(dirname "$0")"
JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
gcc -shared -fPIC -Wall -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o libwebstrategoai.so webstrategoai.c
