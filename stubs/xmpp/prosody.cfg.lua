-- Stand-in chat server config (prosody, Debian's): one host on this machine, accounts made by in-band registration, messages archived (mod_mam) and kept for offline users.
-- It offers STARTTLS with the self-signed certificate start.sh makes (target/prosody/127.0.0.1.crt); plain clients are still let in.
-- Started by start.sh; relative paths are taken from the working folder, which start.sh sets to this one.
pidfile = "../prosody.pid" -- relative to data_path
data_path = "../../target/prosody/data"
log = { info = "../../target/prosody/prosody.log" }
run_as_root = true
certificates = "../../target/prosody"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "tls", "disco", "register", "mam", "offline", "posix" }
modules_disabled = { "s2s" }

authentication = "internal_hashed"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
default_archive_policy = true
archive_expires_after = "never"

VirtualHost "127.0.0.1"
