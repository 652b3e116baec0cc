#!/usr/bin/env bash
# Runs a command with the Parse server up on localhost:1337, then stops the server: PostgreSQL in
# a cluster of its own in a temporary folder, parse-server (npm) on it, and the AvisoCompact object
# of parse/AvisoCompact.json stored under the objectId that the app's settings name.
# Usage: bash parse/server.sh COMMAND [ARGS...]
set -euo pipefail
cd "$(dirname "$0")/.."
setting() { sed -n "s|.*name=\"$1\">\(.*\)</string>.*|\1|p" src/main/res/values/strings.xml; }
app_id=$(setting parse_app_id)
client_key=$(setting parse_client_key)
object_id=$(setting parse_object_id)
master_key=selveza-master
pg_port=5433
pg_bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
dir=$(mktemp -d)
as_pg=()
if [ "$(id -u)" = 0 ]; then
  # PostgreSQL does not run as root
  chown postgres "$dir"
  as_pg=(runuser -u postgres --)
fi
"${as_pg[@]}" "$pg_bin/initdb" -D "$dir/data" -U postgres --auth=trust >/dev/null
"${as_pg[@]}" "$pg_bin/pg_ctl" -D "$dir/data" -l "$dir/postgres.log" -w \
  -o "-p $pg_port -k $dir -c listen_addresses=localhost" start >/dev/null
server=
stop() {
  [ -z "$server" ] || kill "$server" 2>/dev/null || true
  "${as_pg[@]}" "$pg_bin/pg_ctl" -D "$dir/data" -m fast stop >/dev/null || true
  rm -rf "$dir"
}
trap stop EXIT
"$pg_bin/createuser" -h localhost -p $pg_port -U postgres parse
"$pg_bin/createdb" -h localhost -p $pg_port -U postgres -O parse parse

PARSE_SERVER_LOGS_FOLDER="$dir/logs" node_modules/.bin/parse-server --appId "$app_id" --clientKey "$client_key" --masterKey "$master_key" \
  --databaseURI "postgres://parse@localhost:$pg_port/parse" --port 1337 --mountPath /parse \
  --allowCustomObjectId >"$dir/parse-server.log" 2>&1 &
server=$!
for i in $(seq 120); do
  curl -sf http://localhost:1337/parse/health >/dev/null && break
  kill -0 "$server" 2>/dev/null || { cat "$dir/parse-server.log"; exit 1; }
  sleep 1
done
object=$(node -e 'const o = require("./parse/AvisoCompact.json"); o.objectId = process.argv[1];
  console.log(JSON.stringify(o))' "$object_id")
curl -sf -X POST http://localhost:1337/parse/classes/AvisoCompact -H "Content-Type: application/json" \
  -H "X-Parse-Application-Id: $app_id" -H "X-Parse-Master-Key: $master_key" -d "$object" >/dev/null
echo "Parse server up on http://localhost:1337/parse/ with AvisoCompact $object_id"
"$@"
