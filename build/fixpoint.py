#!/usr/bin/env python3
"""Compile; add each first-commit file with errors to build/excluded.txt (with its first error); repeat until
the build compiles.  Usage: python3 build/fixpoint.py [--once]  (run in the repo root, after taking files off the list)."""
import re, subprocess, sys, os
root = os.getcwd()
src = os.path.join(root, "src/main/java")
app = os.path.join(root, "target/app-src/")
excl_path = os.path.join(root, "build/excluded.txt")
def load():
    d = {}
    if os.path.exists(excl_path):
        for line in open(excl_path):
            p = line.split("#")[0].strip()
            if p: d[p] = line.split("#", 1)[1].strip() if "#" in line else ""
    return d
def save(d):
    with open(excl_path, "w") as f:
        f.write("# First-commit files under src/main/java that are not compiled yet, each with its reason.\n"
                "# The list only shrinks: a part takes a file off once it compiles.\n")
        for p in sorted(d):
            f.write(f"{p}  # {d[p]}\n")
env = dict(os.environ); env.setdefault("MAVEN_OPTS", "-Xmx4g -Xss8m")
rounds = 0
while True:
    rounds += 1
    r = subprocess.run(["mvn", "-B", "-o", "compile"], capture_output=True, text=True, env=env)
    out = r.stdout + r.stderr
    open("/tmp/fixpoint-last.log", "w").write(out)
    errs = {}
    for m in re.finditer(r"^\[ERROR\] (?:file://)?" + re.escape(app) + r"(\S+?\.(?:kt|java))[:\[](?:\S*) (.*)$", out, re.M):
        rel, msg = m.group(1), m.group(2).strip()
        errs.setdefault(rel, msg[:150])
    if r.returncode == 0:
        print(f"round {rounds}: compiles"); break
    if not errs:
        print("build failed without file errors; see /tmp/fixpoint-last.log"); sys.exit(1)
    d = load()
    new = {k: v for k, v in errs.items() if os.path.exists(os.path.join(src, k)) and k not in d}
    nonfirst = [k for k in errs if not os.path.exists(os.path.join(src, k))]
    if nonfirst:
        print("errors in files outside src/main/java:", nonfirst[:10])
    if not new:
        print("no new files to exclude; see /tmp/fixpoint-last.log"); sys.exit(1)
    for k, v in new.items(): d[k] = "does not compile yet: " + v
    save(d)
    print(f"round {rounds}: excluded {len(new)} more, {len(d)} in all", flush=True)
    if "--once" in sys.argv: break
