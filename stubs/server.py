#!/usr/bin/env python3
"""Stand-in for the app's backend (the real one can't be had here): python3, standard library only.

    python3 stubs/server.py [port]        (port 8080 unless told otherwise)

Every JSON reply is the envelope ResultCallback reads: {"status","message","objValue","paramMap"}.
  GET version, platforms, hotbuilds  -> objValue from stubs/data/<name>.json
  POST token (form ak, sk)           -> a fresh random token when they match stubs/data/keys.json
  GET any other path                 -> the file of that name under stubs/data/ (images, pages)
  an unknown name                    -> status 1 and a message
"{base}" in the data stands for this server's own address, as the client reached it.
"""
import json
import mimetypes
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
JSON_NAMES = ("version", "platforms", "hotbuilds")


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s/" % self.headers.get("Host", "localhost:%d" % self.server.server_port)

    def send(self, body, content_type="application/json;charset=UTF-8"):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def envelope(self, status, message="", obj=None):
        reply = {"status": status, "message": message, "objValue": obj, "paramMap": None}
        self.send(json.dumps(reply, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        name = urlparse(self.path).path.lstrip("/")
        path = os.path.realpath(os.path.join(DATA, name))
        if name in JSON_NAMES:
            with open(os.path.join(DATA, name + ".json"), encoding="utf-8") as f:
                self.envelope(0, obj=json.loads(f.read().replace("{base}", self.base())))
        elif name and path.startswith(DATA + os.sep) and os.path.isfile(path):
            with open(path, "rb") as f:
                body = f.read()
            if path.endswith(".html"):
                body = body.replace(b"{base}", self.base().encode())
            self.send(body, mimetypes.guess_type(path)[0] or "application/octet-stream")
        else:
            self.envelope(1, "未找到: " + name)

    def do_POST(self):
        name = urlparse(self.path).path.lstrip("/")
        length = int(self.headers.get("Content-Length", 0))
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        if name != "token":
            self.envelope(1, "未找到: " + name)
            return
        with open(os.path.join(DATA, "keys.json"), encoding="utf-8") as f:
            keys = json.load(f)
        if form.get("ak") == [keys["ak"]] and form.get("sk") == [keys["sk"]]:
            self.envelope(0, obj=secrets.token_hex(16))
        else:
            self.envelope(1, "ak/sk 不正确")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("backend stand-in on http://localhost:%d/" % port, flush=True)
    server.serve_forever()
