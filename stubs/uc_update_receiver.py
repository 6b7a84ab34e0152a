#!/usr/bin/env python3
"""Stand-in for a caller's IUcUpdate endpoint (the client that asked for an alarm line state
through /alarmLineState/{lineId}/{callbackLocation}), for trying Kiwi's asynchronous answers.

It is a plain HTTP server on localhost that prints every pushed update, GET {location}/update/{data},
one a line as "UPDATE <path> <data decoded>", and answers 204.
Start: python3 stubs/uc_update_receiver.py [port, default 9090]; its location is then
http://localhost:9090/receiver (any path before /update/ is accepted).
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import unquote


class Receiver(BaseHTTPRequestHandler):

    def do_GET(self):
        head, sep, data = self.path.rpartition("/update/")
        print("UPDATE %s %s" % (self.path, unquote(data) if sep else ""), flush=True)
        self.send_response(204 if sep else 404)
        self.end_headers()

    def log_message(self, *args):
        pass


port = int(sys.argv[1]) if len(sys.argv) > 1 else 9090
print("RECEIVER http://localhost:%d/receiver" % port, flush=True)
HTTPServer(("localhost", port), Receiver).serve_forever()
