#!/bin/bash
# Starts the stand-in for the app's server, replacing a running one: json-server over a copy of
# stubs/db.json on 127.0.0.1:3210 (Configurations.SERVER_URL), with stubs/public's images.
cd "$(dirname "$0")/.."
[ -d node_modules/json-server ] || npm ci -s
[ ! -f target/server.pid ] || kill $(cat target/server.pid) 2>/dev/null
cp stubs/db.json target/db.json
node_modules/.bin/json-server -q -H 127.0.0.1 -p 3210 -s stubs/public target/db.json < /dev/null > target/server.log 2>&1 &
echo $! > target/server.pid
for i in $(seq 100); do curl -sf 127.0.0.1:3210/users > /dev/null && exit 0; sleep 0.1; done
exit 1
