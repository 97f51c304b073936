#!/bin/bash
# Makes the stubs server's TLS key and certificate at build time (nothing binary is committed):
#   $1/stubs.p12      key store of the server (stubs.StubServer, -Dstubs.keystore)
#   $1/truststore.p12 the certificate alone, for the app's JVM (-Djavax.net.ssl.trustStore)
# One self-signed certificate whose subjectAltName lists every host of stubs/server/hosts (marked
# CA so that OpenSSL clients such as curl --cacert accept it as its own anchor too).
# Also $1/hosts: stubs/server/hosts with 127.0.0.1 replaced by a loopback address of this work
# tree (127.0.0.2-254, from its path), so that test runs of several work trees on one machine
# don't compete for one address's port 443; the server binds to the address the hosts file gives.
# Usage: bash stubs/server/make-keystore.sh target/stubs  (the pom runs it; the keys are kept if present)
set -euo pipefail
out=${1:-target/stubs}
hosts_file=$(dirname "$0")/hosts
pass=changeit
mkdir -p "$out"
n=$(( $(pwd -P | cksum | cut -d' ' -f1) % 253 + 2 ))
sed "/ localhost\$/!s/^127\.0\.0\.1 /127.0.0.$n /" "$hosts_file" > "$out/hosts.tmp" && mv "$out/hosts.tmp" "$out/hosts"
[ -f "$out/stubs.p12" ] && [ -f "$out/truststore.p12" ] && [ "$out/stubs.p12" -nt "$hosts_file" ] && [ "$out/stubs.p12" -nt "$0" ] && exit 0
rm -f "$out/stubs.p12" "$out/truststore.p12" "$out/stubs.crt"
san=$(grep -v '^\s*#' "$hosts_file" | awk 'NF>1 {for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')ip:127.0.0.1
keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stubs server" -ext "SAN=$san" -ext "BC:c=ca:true" \
  -keystore "$out/stubs.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass" -noprompt >/dev/null 2>&1
keytool -exportcert -alias stubs -keystore "$out/stubs.p12" -storepass "$pass" -rfc -file "$out/stubs.crt" >/dev/null 2>&1
keytool -importcert -alias stubs -file "$out/stubs.crt" -keystore "$out/truststore.p12" -storetype PKCS12 \
  -storepass "$pass" -noprompt >/dev/null 2>&1
