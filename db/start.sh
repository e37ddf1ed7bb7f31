#!/usr/bin/env bash
# Makes the local PostgreSQL database of db.properties ready; run as root. Running it twice does no harm.
set -euo pipefail
cd "$(dirname "$0")"
dpkg -s postgresql >/dev/null 2>&1 || { apt-get update && apt-get install -y postgresql; }
read -r ver cluster port _ < <(pg_lsclusters -h | head -n 1)
# a machine copied from another may hold the pid file, socket and lock of a server that is gone
if ! pg_isready -q -p "$port"; then
  rm -f "/var/run/postgresql/.s.PGSQL.$port.lock"
  pg_ctlcluster "$ver" "$cluster" start
fi
as_postgres() { (cd / && runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qAtc "$1"); }
[ "$(as_postgres "select 1 from pg_roles where rolname='backend'")" = 1 ] || as_postgres "create role backend login password 'backend'"
[ "$(as_postgres "select 1 from pg_database where datname='backend'")" = 1 ] || as_postgres "create database backend owner backend"
PGPASSWORD=backend PGOPTIONS="-c client_min_messages=warning" psql -h localhost -U backend -d backend -v ON_ERROR_STOP=1 -q -f schema.sql
