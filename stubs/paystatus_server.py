#!/usr/bin/env python3
"""Stand-in for the pay-status server that PostPayStatusThread posts to, which is outside code.

It listens on this machine only (127.0.0.1, port 8087 unless a port is given) and prints each status
it gets: the form fields status, type and imei of every POST.
Start: python3 stubs/paystatus_server.py [port]
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        fields = {k: v[0] for k, v in parse_qs(body).items()}
        print("pay status: status=%s type=%s imei=%s" % (fields.get("status"), fields.get("type"), fields.get("imei")),
              flush=True)
        self.send_response(200)
        self.end_headers()

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8087
    print("pay-status server on http://127.0.0.1:%d/" % port, flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
