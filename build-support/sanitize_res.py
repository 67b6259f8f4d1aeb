"""Rewrites the libraries' resources (target/aar-res) into what Debian's aapt (v1, framework-res
of API 29) reads: <id> tags as <item type="id">, ids a layout names before it
declares them declared there, percentage dimens (a
fraction that aapt v1 refuses) as 0dp, <macro> values inlined, and android: attributes
that API 29 lacks left out (in a declare-styleable they become app attrs named android_X, so
the index fields R.styleable.*_android_X that the libraries' classes read stay). Usage: sanitize_res.py RES_ROOT KNOWN_ATTRS_FILE"""
import os, re, sys

root, known_file = sys.argv[1], sys.argv[2]
known = set(open(known_file).read().split())


def unknown(name):
    return name not in known


dropped = set()


def styleable_attr(m):
    if not unknown(m.group(1)):
        return m.group(0)
    dropped.add(m.group(1))
    return m.group(0).replace('android:', 'android_')


ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>|<id name="([^"]+)">[^<]*</id>')
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
FMT_ATTR = re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>')
ITEM = re.compile(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>')
STYLEABLE_ATTR = re.compile(r'\s*<attr name="android:([A-Za-z0-9_]+)"\s*/>')
XML_ATTR = re.compile(r'\s+android:([A-Za-z0-9_]+)="[^"]*"')
THEME_REF = re.compile(r'\?android:attr/([A-Za-z0-9_]+)')

for lib in os.listdir(root):
    files = []
    for d, _, names in os.walk(os.path.join(root, lib)):
        files += [os.path.join(d, n) for n in names if n.endswith('.xml')]
    macros = {}
    texts = {}
    for f in files:
        t = open(f, encoding='utf-8').read()
        for m in MACRO.finditer(t):
            macros[m.group(1)] = m.group(2).strip()
        texts[f] = t
    for f, t in texts.items():
        t = MACRO.sub('', t)
        for _ in range(3):
            t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        t = ID_TAG.sub(lambda m: '<item type="id" name="%s"/>' % (m.group(1) or m.group(2)), t)
        t = FMT_ATTR.sub(lambda m: '<attr name="%s"/>' % m.group(1), t)
        t = ITEM.sub(lambda m: '' if unknown(m.group(1)) else m.group(0), t)
        t = STYLEABLE_ATTR.sub(styleable_attr, t)
        t = XML_ATTR.sub(lambda m: '' if unknown(m.group(1)) else m.group(0), t)
        t = THEME_REF.sub(lambda m: '@null' if unknown(m.group(1)) else m.group(0), t)
        t = re.sub(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', r'<dimen name="\1">0dp</dimen>', t)
        if os.sep + 'values' not in f:
            t = t.replace('="@id/', '="@+id/')
        open(f, 'w', encoding='utf-8').write(t)
if dropped:
    values = os.path.join(root, sorted(os.listdir(root))[0], 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'android_attrs_compat.xml'), 'w', encoding='utf-8') as out:
        out.write('<resources>\n' + ''.join(
            '    <attr name="android_%s" format="reference|string|color|dimension|float|integer|boolean|fraction"/>\n' % n
            for n in sorted(dropped)) + '</resources>\n')
