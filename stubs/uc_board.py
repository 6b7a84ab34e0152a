#!/usr/bin/env python3
"""Stand-in for the security uC board (a device), for trying and testing Kiwi without one.

It starts socat, which makes a pseudo-terminal pair: the program opens the link given by
--link (serial.port in security.properties, default /tmp/kiwi-uc), this stand-in opens
<link>-board. It speaks the board's frame protocol (uc.protocol.* in security.properties): host frames
"<OP;id[;value]>" without line end, board lines "<OP;id;value>\\r\\n".
  OP_SET;id;value   -> keeps value under id
  OP_GET;id         -> OP_UC_RESPONSE;id;<kept value> (PING: the board id); OP_ERROR if none kept
  OP_RESPONSE;id;v  -> keeps v under id (the answer to an OP_UC_GET it sent)
Commands on stdin, one a line:
  alarm ID VALUE | error ID VALUE | ucget ID   send OP_ALARM / OP_ERROR / OP_UC_GET
  set ID VALUE                                 change a kept value (as the board's inputs would)
  show | quit
Start: python3 stubs/uc_board.py [--link /tmp/kiwi-uc] [--board-id BOARD1] [ID=VALUE ...]
"""
import argparse
import os
import signal
import subprocess
import sys
import threading
import time
import tty

parser = argparse.ArgumentParser(description="uC board stand-in on a socat pseudo-terminal")
parser.add_argument("--link", default="/tmp/kiwi-uc")
parser.add_argument("--board-id", default="BOARD1")
parser.add_argument("--start", default="<")
parser.add_argument("--end", default=">")
parser.add_argument("--separator", default=";")
parser.add_argument("values", nargs="*", help="initial values, ID=VALUE")
args = parser.parse_args()

values = dict(v.split("=", 1) for v in args.values)
board_link = args.link + "-board"
write_lock = threading.Lock()


def say(text):
    print(text, flush=True)


def send(op, prop, value=None):
    fields = [op, prop] + ([value] if value is not None else [])
    line = args.start + args.separator.join(fields) + args.end + "\r\n"
    with write_lock:
        os.write(fd, line.encode())
        say("SENT " + line.strip())


def handle(frame):
    fields = frame.split(args.separator)
    op, prop = fields[0], fields[1] if len(fields) > 1 else ""
    value = fields[2] if len(fields) > 2 else None
    say("RECV " + frame)
    if op in ("OP_SET", "OP_RESPONSE") and value is not None:
        values[prop] = value
        say("SET %s=%s" % (prop, value))
    elif op == "OP_GET":
        if prop == "PING":
            send("OP_UC_RESPONSE", prop, args.board_id)
        elif prop in values:
            send("OP_UC_RESPONSE", prop, values[prop])
        else:
            send("OP_ERROR", prop, "NOT_SET")


def read_serial():
    buf = ""
    while True:
        try:
            data = os.read(fd, 256)
        except OSError:
            time.sleep(0.1)
            continue
        buf += data.decode(errors="replace")
        while args.start in buf and args.end in buf[buf.index(args.start):]:
            begin = buf.index(args.start) + len(args.start)
            stop = buf.index(args.end, begin)
            handle(buf[begin:stop])
            buf = buf[stop + len(args.end):]


def read_commands():
    for line in sys.stdin:
        cmd = line.split()
        if not cmd:
            continue
        if cmd[0] == "alarm" and len(cmd) == 3:
            send("OP_ALARM", cmd[1], cmd[2])
        elif cmd[0] == "error" and len(cmd) == 3:
            send("OP_ERROR", cmd[1], cmd[2])
        elif cmd[0] == "ucget" and len(cmd) == 2:
            send("OP_UC_GET", cmd[1])
        elif cmd[0] == "set" and len(cmd) == 3:
            values[cmd[1]] = cmd[2]
            say("SET %s=%s" % (cmd[1], cmd[2]))
        elif cmd[0] == "show":
            say("VALUES " + " ".join("%s=%s" % kv for kv in sorted(values.items())))
        elif cmd[0] == "quit":
            os.kill(os.getpid(), signal.SIGTERM)
        else:
            say("unknown command: " + line.strip())


socat = subprocess.Popen(["socat", "pty,raw,echo=0,link=" + args.link,
                          "pty,raw,echo=0,link=" + board_link])
signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
try:
    for _ in range(50):
        if os.path.exists(board_link) and os.path.exists(args.link):
            break
        time.sleep(0.1)
    fd = os.open(board_link, os.O_RDWR | os.O_NOCTTY)
    tty.setraw(fd)
    threading.Thread(target=read_commands, daemon=True).start()
    say("READY %s board=%s" % (args.link, args.board_id))
    read_serial()
finally:
    socat.terminate()
    socat.wait()
