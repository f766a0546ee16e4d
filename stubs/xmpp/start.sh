#!/usr/bin/env bash
# Starts the stand-in chat server (prosody with stubs/xmpp/prosody.cfg.lua) unless one already listens on 5222; waits until it does.
set -eu
cd "$(dirname "$0")"
listening() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
mkdir -p ../../target/prosody/data # again after a "mvn clean" under a running server
listening && exit 0
nohup prosody -F --config "$PWD/prosody.cfg.lua" > ../../target/prosody/console.log 2>&1 &
for _ in $(seq 100); do listening && exit 0; sleep 0.1; done
echo "prosody did not start, see target/prosody/" >&2
exit 1
