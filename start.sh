#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) with the stub server on 127.0.0.1.
#   ./start.sh [-Dsetting=value ...] [STEP ...]
#   STEP: a view id name or a visible text to tap, type:ID=TEXT, wait:MS, back
#   START_ACTIVITY=class START_EXTRAS='key=value,key:int=3' ./start.sh ...   starts that activity instead
# Each step's picture goes to target/start/step-NN.png; the visible texts are printed.
settings=(); steps=()
for a in "$@"; do
  if [[ $a == -D* ]]; then settings+=("$a"); else steps+=("$a"); fi
done
joined=$(IFS=';'; echo "${steps[*]}")
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "${settings[@]}" \
  -Dstart.steps="$joined" -Dstart.activity="${START_ACTIVITY:-}" -Dstart.extras="${START_EXTRAS:-}"
