#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) with the stub server on 127.0.0.1.
#   ./start.sh [STEP ...]   STEP: a view id name or a visible text to tap, type:ID=TEXT, wait:MS, back
#   START_ACTIVITY=class START_EXTRAS='key=value,key:int=3' ./start.sh ...   starts that activity instead
# Each step's picture goes to target/start/step-NN.png; the visible texts are printed.
steps=$(IFS=';'; echo "$*")
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.steps="$steps" -Dstart.activity="${START_ACTIVITY:-}" -Dstart.extras="${START_EXTRAS:-}"
