#!/usr/bin/env python3
"""Recomputes build/excluded-sources.txt of a checkout: starts from an empty list, runs `mvn compile`
(classes cleaned each round), adds every source file that has a compile error together with every file that
names a class declared in it (they can't compile without it), and repeats until the build passes.
Writes the result into build/excluded-sources.txt (with its header).
usage: build/excludes.py [CHECKOUT_DIR] [--start LIST]   (default checkout: the current directory)"""
import re, subprocess, sys, os
args = [a for a in sys.argv[1:]]
start = None
if '--start' in args:
    i = args.index('--start'); start = args[i + 1]; del args[i:i + 2]
repo = os.path.abspath(args[0] if args else '.')
src = os.path.join(repo, 'src/main/java')
bdir = os.path.join(repo, 'target-excludes')
tmp = os.path.join(bdir, 'excl.txt')
os.makedirs(bdir, exist_ok=True)

# index: file -> (package, declared class names, text)
files = {}
for root, _, names in os.walk(src):
    for n in names:
        if n.endswith(('.java', '.kt')):
            p = os.path.join(root, n)
            rel = os.path.relpath(p, src)
            t = open(p, encoding='utf-8', errors='replace').read()
            # names in comments and string literals don't make a file need a class
            t = re.sub(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', ' ', t, flags=re.S)
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            pkg = m.group(1) if m else ''
            decl = set(re.findall(r'^(?:[\w@ ]*\s)?(?:class|interface|enum|object)\s+([A-Za-z_]\w*)', t, re.M))
            files[rel] = (pkg, decl, t)
def users_of(rel):
    pkg, decl, _ = files[rel]
    out = set()
    for c in decl:
        if c in ('R', 'Companion', 'Builder', 'ViewHolder', 'Callback', 'Listener', 'State'):
            continue
        fq = re.compile(r'\b' + re.escape(pkg + '.' + c) + r'\b')
        simple = re.compile(r'\b' + re.escape(c) + r'\b')
        for g, (gpkg, gdecl, gt) in files.items():
            if g == rel or c in gdecl:
                continue
            if fq.search(gt) or (gpkg == pkg and simple.search(gt)):
                out.add(g)
    return out
def closure(bad):
    todo, seen = list(bad), set(bad)
    while todo:
        f = todo.pop()
        if f not in files:
            continue
        for u in users_of(f):
            if u not in seen:
                seen.add(u); todo.append(u)
    return seen

excl = set()
if start:
    excl = set(l.strip() for l in open(start) if l.strip() and not l.startswith('#'))
pat = re.compile(r'/included-src/([^:\s\[]+\.(?:kt|java))[:\s\[]')
ok = False
direct = set()
def run(it):
    with open(tmp, 'w') as f:
        f.write('\n'.join(sorted(excl)) + '\n')
    subprocess.run(['rm', '-rf', os.path.join(bdir, 'classes')])
    r = subprocess.run(['mvn', '-B', 'compile', '-Dbuild.dir=' + bdir, '-Dexcludes.file=' + tmp],
                       cwd=repo, capture_output=True, text=True)
    log = r.stdout + r.stderr
    open(os.path.join(bdir, f'log{it}.txt'), 'w').write(log)
    return log
for it in range(40):
    log = run(it)
    if 'BUILD SUCCESS' in log:
        ok = True
        print(f'round {it}: BUILD SUCCESS with {len(excl)} left out'); break
    bad = set(m.group(1) for line in log.splitlines() if '[ERROR]' in line or line.startswith('e:')
              for m in [pat.search(line)] if m) - excl
    if not bad:
        print('errors that name no source file; see ' + os.path.join(bdir, f'log{it}.txt')); break
    more = closure(bad) - excl
    print(f'round {it}: {len(bad)} failing files, {len(more)} with their users ({len(excl)} left out so far)', flush=True)
    excl |= more
    direct |= bad
# refine: put back the files that were left out only for naming a failing file's class, and check them
# (a few rounds; a put-back file that fails goes out again with the put-back files that name its classes)
safe = set(excl)
back = excl - direct
if ok and back:
    excl = set(direct)
    for it in range(40, 45):
        log = run(it)
        if 'BUILD SUCCESS' in log:
            print(f'refine {it}: BUILD SUCCESS with {len(excl)} left out'); break
        bad = set(m.group(1) for line in log.splitlines() if '[ERROR]' in line or line.startswith('e:')
                  for m in [pat.search(line)] if m) - excl
        if not bad:
            excl = safe; print('refine stopped: errors that name no source file'); break
        more = bad | (closure(bad) & back)
        print(f'refine {it}: {len(bad)} put-back files still fail, {len(more)} out again', flush=True)
        excl |= more
    else:
        excl = safe
        print('refine gave up; keeping the first result')
if ok:
    with open(os.path.join(repo, 'build', 'excluded-sources.txt'), 'w') as f:
        f.write("# Sources (relative to src/main/java) that the build still leaves out: they need classes or members that\n"
                "# are not written yet. This list only shrinks: a file leaves it as soon as it compiles.\n")
        f.write('\n'.join(sorted(excl)) + '\n')
    print('wrote build/excluded-sources.txt')
sys.exit(0 if ok else 1)
