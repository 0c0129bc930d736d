#!/usr/bin/env python3
"""aapt has no `navigation` resource type: navigation graphs live in res/xml/. This gives the app's R
a class `navigation` whose fields are the xml ids of those graphs (NavInflater reads any XML resource).
usage: navr.py APP_R_JAVA RES_XML_DIR"""
import os, re, sys
r_java, xml_dir = sys.argv[1], sys.argv[2]
graphs = sorted(f[:-4] for f in os.listdir(xml_dir) if f.endswith('.xml')
                and re.search(r'<navigation[\s>]', open(os.path.join(xml_dir, f), encoding='utf-8').read())) if os.path.isdir(xml_dir) else []
src = open(r_java).read()
if graphs and 'class navigation' not in src:
    fields = ''.join(f'        public static final int {g} = xml.{g};\n' for g in graphs)
    i = src.rindex('}')
    src = src[:i] + '    public static final class navigation {\n' + fields + '    }\n' + src[i:]
    open(r_java, 'w').write(src)
