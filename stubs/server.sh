#!/bin/bash
# Starts the stand-in for the app's server: json-server over a copy of stubs/db.json on 127.0.0.1:3210
# (Configurations.SERVER_URL), with stubs/public's placeholder images. A running one is replaced.
cd "$(dirname "$0")/.."
[ -d node_modules/json-server ] || npm ci --no-audit --no-fund -s
[ ! -f target/server.pid ] || kill $(cat target/server.pid) 2>/dev/null
mkdir -p target && cp stubs/db.json target/db.json
node_modules/.bin/json-server -q -H 127.0.0.1 -p 3210 -s stubs/public target/db.json < /dev/null > target/server.log 2>&1 &
echo $! > target/server.pid
for i in $(seq 100); do curl -sf http://127.0.0.1:3210/preferences > /dev/null && exit 0; sleep 0.1; done
exit 1
