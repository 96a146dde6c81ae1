#!/bin/bash
# Starts the program as its users run it: builds it, starts the server replacement (stubs/server)
# and opens the MIDlet in MicroEmulator's window. Without a display it opens the window on a
# virtual one (Xvfb :99). The phone's memory card lies under target/phone.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests compile
CP="target/classes:$(cat target/classpath.txt)"
PHONE="$PWD/target/phone"
mkdir -p "$PHONE"
if [ -z "$DISPLAY" ]; then
    Xvfb :99 -screen 0 1024x768x24 >/dev/null 2>&1 &
    XVFB=$!
    export DISPLAY=:99
    sleep 1
fi
java -cp "$CP" server.SeeMeeServer stubs/server-data.txt &
SERVER=$!
trap 'kill $SERVER ${XVFB:-} 2>/dev/null' EXIT
java -Djdk.net.hosts.file="$PWD/stubs/hosts" \
     -Dfileconn.dir.memorycard=file:///e/ \
     -Duser.home="$PHONE" \
     -Dcontacts.file="$PWD/stubs/contacts.txt" \
     -cp "$CP" org.microemu.app.Main --appclassloader system \
     com.fendatra.seemee.main.SeeMyLife --propertiesjad target/classes/SeeMyLife.jad "$@"
