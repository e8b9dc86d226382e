#!/bin/sh
# Stand-in for the app's backend: smoke check of the stub server's start-path endpoints.
# Usage: stubs/backend/check.sh [base]   (base defaults to the app-launch asset's host)
set -eu
cd "$(dirname "$0")/../.."
BASE=${1:-$(sed -n 's#.*"value": "\(http://[^/"]*\)/applaunch".*#\1#p' src/main/assets/applaunch.json)}
fail=0
get() {
    code=$(curl -s -o /dev/null -w '%{http_code}' "$@")
    case $code in 2*) echo "ok   $code $*" ;; *) echo "FAIL $code $*"; fail=1 ;; esac
}
TOKEN=$(curl -s -H 'X-Auth-device-id: check-device' "$BASE/jwt/platforms/check/getJwt" | sed 's/.*"token":"\([^"]*\)".*/\1/')
AUTH="Authorization: Bearer $TOKEN"
get "$BASE/applaunch/applaunch-1.0.key.json"
get "$BASE/?_rnd=1"
get "$BASE/geo/geoInfo"
get "$BASE/bundle/1/xxhdpi.zip"
get "$BASE/tcf/vendor-list"
get "$BASE/users/platforms/check/users/check-device/consents"
get -H "$AUTH" "$BASE/layout/stub/check/main/token/navigation/main"
get -H "$AUTH" "$BASE/layout/stub/check/main/token/frontspace/home/layout?nbPages=1"
get "$BASE/middleware/platforms/check/services/stub/services"
exit $fail
