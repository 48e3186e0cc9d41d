#!/bin/sh
# Stand-in for the update installer that the launcher downloads and starts: it installs
# nothing, it only says that it ran and where from.
echo "Brigade update installer (stand-in) started from $0"
