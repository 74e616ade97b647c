#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
target/aar, puts their classes on the class path (target/classes), links the app's and the AARs'
resources with Debian's aapt2 into target/resources.ap_ and writes R for the app and for each
library package."""
import glob, os, re, subprocess, sys, zipfile
from xml.etree import ElementTree

base = sys.argv[1] if len(sys.argv) > 1 else "."
target = os.path.join(base, "target")
aapt2 = os.environ.get("AAPT2", "aapt2")
framework = "/usr/share/android-framework-res/framework-res.apk"
gen = os.path.join(target, "generated-sources", "r")
classes = os.path.join(target, "classes")
os.makedirs(os.path.join(target, "aapt"), exist_ok=True)
os.makedirs(classes, exist_ok=True)

def run(*args):
    subprocess.run(args, check=True)

libs, flats = [], []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(target, "aar", name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/MANIFEST")])
    if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
        flat = os.path.join(target, "aapt", name + ".zip")
        run(aapt2, "compile", "--dir", os.path.join(out, "res"), "-o", flat)
        flats.append(flat)
    if os.path.exists(os.path.join(out, "R.txt")):
        package = ElementTree.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package")
        libs.append((package, os.path.join(out, "R.txt")))

app = os.path.join(target, "aapt", "app.zip")
run(aapt2, "compile", "--dir", os.path.join(base, "src", "main", "res"), "-o", app)
symbols = os.path.join(target, "R.txt")
link = [aapt2, "link", "-I", framework, "--manifest", os.path.join(base, "src", "main", "AndroidManifest.xml"),
        "--auto-add-overlay", "--java", gen, "--output-text-symbols", symbols,
        "-o", os.path.join(target, "resources.ap_")]
for flat in flats + [app]:
    link += ["-R", flat]
run(*link)

values = {}
for line in open(symbols):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    values[(rtype, name)] = (kind, value)

packages = {}
for package, rtxt in libs:
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            packages.setdefault(package, set()).add((parts[1], parts[2]))

for package, names in packages.items():
    if package == "com.obtaria.uk":
        continue
    body = []
    for rtype in sorted({t for t, _ in names}):
        body.append("  public static final class %s {" % rtype)
        for t, name in sorted(names):
            if t == rtype:
                kind, value = values[(t, name)]
                body.append("    public static %s %s = %s;" % (kind, name, value.replace("{", "new int[]{")))
        body.append("  }")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n%s\n}\n" % (package, "\n".join(body)))
