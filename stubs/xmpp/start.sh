#!/usr/bin/env bash
# Starts the stand-in chat server (prosody with stubs/xmpp/prosody.cfg.lua) unless one already listens on 5222; waits until it does.
# Makes its self-signed certificate for 127.0.0.1 when missing, and puts the certificate that the server on 5222 shows into
# target/prosody/truststore.p12, the tests' trust store (pom.xml's surefire argLine), so that it also holds after a "mvn clean".
set -eu
cd "$(dirname "$0")"
dir=../../target/prosody
listening() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
mkdir -p $dir/data # again after a "mvn clean" under a running server
if ! listening; then
  [ -f $dir/127.0.0.1.crt ] && [ -f $dir/127.0.0.1.key ] || openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 \
    -addext subjectAltName=IP:127.0.0.1,DNS:127.0.0.1 -keyout $dir/127.0.0.1.key -out $dir/127.0.0.1.crt 2>/dev/null
  nohup prosody -F --config "$PWD/prosody.cfg.lua" > $dir/console.log 2>&1 &
  for _ in $(seq 100); do listening && break; sleep 0.1; done
  listening || { echo "prosody did not start, see target/prosody/" >&2; exit 1; }
fi
openssl s_client -connect 127.0.0.1:5222 -starttls xmpp -xmpphost 127.0.0.1 </dev/null 2>/dev/null | openssl x509 > $dir/served.crt 2>/dev/null \
  || { echo "the chat server on 5222 offers no STARTTLS (started from an older config?): stop it and run start.sh again" >&2; exit 1; }
rm -f $dir/truststore.p12.new
keytool -importcert -noprompt -alias xmpp -file $dir/served.crt -keystore $dir/truststore.p12.new -storetype PKCS12 -storepass changeit \
  >/dev/null 2>&1 || { echo "keytool could not write target/prosody/truststore.p12" >&2; exit 1; }
mv $dir/truststore.p12.new $dir/truststore.p12
