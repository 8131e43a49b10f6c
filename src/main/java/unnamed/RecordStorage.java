/*
 * Keeps job records in memory, grouped by uid, and persists the whole set as one XML document
 * through an AtomicFile. The constructor fills the RecordSet from the file when the file exists.
 * add drops any stored copy of the same instance, stores the record and rewrites the file at once;
 * remove changes memory only, until save is called. Writing takes a snapshot under the
 * caller-supplied lock, builds the XML in a byte buffer outside the lock and then commits it
 * atomically. Reading parses under the same lock and accepts only version 0 documents. Parse and
 * write errors are swallowed, leaving the in-memory set or the stored file as they were.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.ArraySet;
import android.util.AtomicFile;
import android.util.SparseArray;
import android.util.Xml;

import com.solrolor.lib.SenderThread;
import com.multiboxing.lib.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Persists job records into a single file.
 */
@SuppressLint("NewApi")
public class RecordStorage {
    private static final int VERSION = 0;
    private static final String EXTRAS_TAG = "extras";
   
    /**
     * In-memory index of records keyed by uid, each uid mapping to an ArraySet. remove drops a
     * uid's set once it becomes empty, so every key present holds at least one record. JobRecord
     * does not override equals or hashCode, so add, contains and remove match records by instance,
     * not by field values.
     */
    static final class RecordSet {
        final SparseArray<ArraySet<JobRecord>> recordsByUid;

        public RecordSet() {
            recordsByUid = new SparseArray<>();
        }

        /**
         * Returns a new list, so callers can change it without touching the index; an unknown uid
         * gives an empty list, not null.
         */
        public List<JobRecord> getAllByUid(int uid) {
            ArrayList<JobRecord> result = new ArrayList<>();
            ArraySet<JobRecord> jobRecordArraySet = recordsByUid.get(uid);
            if (jobRecordArraySet != null) {
                result.addAll(jobRecordArraySet);
            }
            return result;
        }

        public JobRecord getByUidAndJobId(int uid, int jobId) {
            ArraySet<JobRecord> jobRecordArraySet = recordsByUid.get(uid);
            if (jobRecordArraySet != null) {
                // Returns the first match found while scanning from the set's last index; null
                // when the uid is unknown or no record carries the jobId.
                for (int i = jobRecordArraySet.size() - 1; i >= 0; --i) {
                    final JobRecord record = jobRecordArraySet.valueAt(i);
                    if (record.getJobId() == jobId) {
                        return record;
                    }
                }
            }
            return null;
        }

        public void forEach(Consumer<JobRecord> consumer) {
            // Visits uids from the highest key down, because SparseArray keeps its keys in
            // ascending order, and visits each set from its last index.
            for (int i = recordsByUid.size() - 1; i >= 0; --i) {
                ArraySet<JobRecord> jobRecordArraySet = recordsByUid.valueAt(i);
                if (jobRecordArraySet != null) {
                    for (int j = jobRecordArraySet.size() - 1; j >= 0; --j) {
                        consumer.accept(jobRecordArraySet.valueAt(j));
                    }
                }
            }
        }

        public boolean remove(JobRecord record) {
            final int uid = record.getUid();
            final ArraySet<JobRecord> jobRecordArraySet = recordsByUid.get(uid);
            if (jobRecordArraySet != null && jobRecordArraySet.remove(record)) {
                if (jobRecordArraySet.size() == 0) {
                    recordsByUid.remove(uid);
                }
                return true;
            }
            return false;
        }

        /**
         * Searches every uid, so when several uids hold the same jobId, the record under the
         * highest uid is returned.
         */
        public JobRecord getById(int jobId) {
            for (int i = recordsByUid.size() - 1; i >= 0; --i) {
                ArraySet<JobRecord> jobRecordArraySet = recordsByUid.valueAt(i);
                if (jobRecordArraySet != null) {
                    for (int j = jobRecordArraySet.size() - 1; j >= 0; --j) {
                        final JobRecord record = jobRecordArraySet.valueAt(j);
                        if (record.getJobId() == jobId) {
                            return record;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Creates the uid's set on first use; returns false when this same instance is already
         * stored.
         */
        public boolean add(JobRecord record) {
            int uid = record.getUid();
            ArraySet<JobRecord> jobRecordArraySet = recordsByUid.get(uid);
            if (jobRecordArraySet == null) {
                jobRecordArraySet = new ArraySet<>();
                recordsByUid.put(uid, jobRecordArraySet);
            }
            return jobRecordArraySet.add(record);
        }

        public boolean contains(JobRecord record) {
            final int uid = record.getUid();
            ArraySet<JobRecord> jobRecordArraySet = recordsByUid.get(uid);
            return jobRecordArraySet != null && jobRecordArraySet.contains(record);
        }
    }

    final Object lock;
    private final AtomicFile atomicFile;
    final Context context;
    final RecordSet records;

    public RecordStorage(Context context, Object lock, File baseDir) {
        this.lock = lock;
        this.context = context;
        records = new RecordSet();
        atomicFile = new AtomicFile(baseDir);
        if (baseDir.exists()) {
            readFromFile(records);
        }
    }

    /**
     * Returns a copy whose nested PersistableBundles are replaced, level by level, with their own
     * copies, because clone() copies only the top-level mapping. maxDepth counts levels.
     * writeToFile passes 10, so the top bundle is copied at 10 and a child at 9. A bundle nested
     * ten levels below the top reaches 0 and is stored as null in its parent.
     */
    private PersistableBundle copyBundle(PersistableBundle bundle, int maxDepth) {
        if (maxDepth <= 0) {
            return null;
        }
        PersistableBundle ret = (PersistableBundle) bundle.clone();
        // Iterates the source's keys while writing into ret, so the key set being walked is never
        // the one being changed.
        for (String key : bundle.keySet()) {
            Object o = ret.get(key);
            if (o instanceof PersistableBundle) {
                ret.putPersistableBundle(key, copyBundle((PersistableBundle) o, maxDepth - 1));
            }
        }
        return ret;
    }

    private List<JobRecord> readRecords(FileInputStream fis, boolean allowMalformedFile)
            throws IOException, XmlPullParserException {

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(fis, StandardCharsets.UTF_8.name());

        // Skips leading events up to the first start tag; a document without one yields null, so
        // nothing is loaded.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
            eventType = parser.next();
        }

        if (eventType == XmlPullParser.END_DOCUMENT) {
            if (LogUtils.DEBUG) {
            }
            return null;
        }

        // The root element must match SenderThread.getTag(""), or the whole file is ignored.
        String tagName = parser.getName();
        // Start reading job list
        if (SenderThread.getTag("").equals(tagName)) {
            final List<JobRecord> jobs;

            int typeId;
            try {
                // A missing version attribute also lands in the catch, since
                // Integer.parseInt(null) throws NumberFormatException.
                typeId = Integer.parseInt(parser.getAttributeValue(null, "version"));
            } catch (NumberFormatException e) {
                return null;
            }
            // Only version 0 is read; any other value returns null, so nothing is loaded.
            if (typeId == 0) {
                jobs = new ArrayList<>();
            } else {
                return null;
            }

            // Walks every remaining event to the end of the document and reads each start tag
            // whose name matches the job tag.
            while ((typeId = parser.next()) != XmlPullParser.END_DOCUMENT) {
                tagName = parser.getName();
                // Start reading job.
                if (typeId == XmlPullParser.START_TAG && ConfigNamesB.getTag("").equals(tagName)) {
                    // A job whose numeric attributes don't parse, or that lacks an extras element,
                    // comes back null and is skipped, while the other jobs still load.
                    JobRecord persistedJob = readJob(allowMalformedFile, parser);
                    if (persistedJob != null) {
                        if (LogUtils.DEBUG) {
                        }
                        jobs.add(persistedJob);
                    }
                }
            }
            return jobs;
        }
        return null;
    }

    /**
     * Reads one job from a parser positioned on its start tag: id, package, class, uid and flags
     * come from attributes, then the extras bundle comes from the next element.
     */
    private JobRecord readJob(boolean allowMalformedFile, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        try {
            // Read out job identifier attributes.
            final int id = Integer.parseInt(
                    parser.getAttributeValue(null,
                            SenderThread.getTag("")));
            final String pkgName = parser.getAttributeValue(null, "package");
            final String clsName = parser.getAttributeValue(null,
                    ConfigNamesB.getTag(""));
            final ComponentName cname = new ComponentName(pkgName, clsName);
            // A missing attribute also throws NumberFormatException here, which the catch below
            // turns into a null job.
            final int uid = Integer.parseInt(parser.getAttributeValue(null, "uid"));

            final int flags = Integer.parseInt(parser.getAttributeValue(null,
                    SenderThread.getTag("")));
            // Skips text events, such as whitespace between tags, so the next element must be
            // extras; any other element, or an end tag, makes the job unreadable.
            int eventType;
            // Read out extras Bundle.
            while ((eventType = parser.next()) == XmlPullParser.TEXT) {
            }
            if (eventType != XmlPullParser.START_TAG || !EXTRAS_TAG.equals(parser.getName())) {
                if (LogUtils.DEBUG) {
                }
                return null;
            }
            PersistableBundle extras = BundleXmlHelper.READER.read(parser);
            JobRecord jobRecord = new JobRecord(id, extras, cname, uid);
            // flags is not a constructor argument, so it is set separately.
            jobRecord.flags = flags;
            return jobRecord;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Copies each record under the lock, then serializes and writes outside it, so other holders
     * of the lock aren't blocked by XML and disk work. The copies share their extras and component
     * objects with the stored records.
     */
    private void writeToFile() {
        final List<JobRecord> records2 = new ArrayList<>();
        synchronized (lock) {
            records.forEach(record -> records2.add(new JobRecord(record)));
        }
        try {
            // The XML is built in memory first, so nothing reaches the file unless the whole
            // document was produced.
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XmlSerializer out = new FastXmlSerializer();
            out.setOutput(baos, StandardCharsets.UTF_8.name());
            out.startDocument(null, true);
            out.setFeature(ConfigNamesB.getTag(""), true);
            out.startTag(null, SenderThread.getTag(""));
            out.attribute(null, "version", Integer.toString(0));
            for (JobRecord jobRecord : records2) {
                if(LogUtils.DEBUG) {}
                out.startTag(null, SenderThread.getTag(""));
                out.attribute(null, ConfigNamesB.getTag(""), Integer.toString(jobRecord.getJobId()));
                out.attribute(null, "package", jobRecord.getComponent().getPackageName());
                out.attribute(null, SenderThread.getTag(""),
                        jobRecord.getComponent().getClassName());
                out.attribute(null, "uid", Integer.toString(jobRecord.getUid()));
                out.attribute(null, ConfigNamesB.getTag(""), Integer.toString(jobRecord.getFlags()));
                out.startTag(null, "extras");
                // Serializes a depth-limited copy, capped at 10 levels as traced at copyBundle.
                PersistableBundle extras = copyBundle(jobRecord.extras, 10);
                BundleXmlHelper.WRITER.write(extras, out);
                out.endTag(null,  "extras");
                out.endTag(null,  SenderThread.getTag(""));
            }
            out.endTag(null,  ConfigNamesB.getTag(""));
            out.endDocument();
            // startWrite and finishWrite replace the file atomically; on an IOException, failWrite
            // is called so the previous contents stay in place.
            FileOutputStream fos = atomicFile.startWrite();
            try {
                fos.write(baos.toByteArray());
                atomicFile.finishWrite(fos);
            } catch (IOException e) {
                atomicFile.failWrite(fos);
            }
        } catch (Exception e) {
            // Any failure, including XML errors before startWrite, is swallowed without reaching
            // the caller.
            if (LogUtils.DEBUG) {
            }
        }
    }

    public List<JobRecord> getAllByUid(int uid) {
        return records.getAllByUid(uid);
    }

    public JobRecord getByUidAndJobId(int uid, int jobId) {
        return records.getByUidAndJobId(uid, jobId);
    }

    /**
     * Persists the current in-memory set; this is what writes out removals, since remove touches
     * memory only.
     */
    public void save() {
        writeToFile();
    }

    /**
     * Parses under the lock but adds to result outside it. A missing file, a parse error or an I/O
     * error adds nothing to result. The stream is closed in finally even when parsing throws.
     */
    public void readFromFile(RecordSet result) {
        try {
            FileInputStream fileInputStream = atomicFile.openRead();
            List<JobRecord> records = null;
            try {
                synchronized (lock) {
                    records = readRecords(fileInputStream, false);
                }
            } finally {
                fileInputStream.close();
            }
            if (records != null) {
                for (int i = 0; i < records.size(); ++i) {
                    result.add(records.get(i));
                }
            }
        } catch (FileNotFoundException e) {
            if (LogUtils.DEBUG) {
            }
        } catch (XmlPullParserException | IOException e) {
        }
    }

    /**
     * Changes memory only; the file keeps the record until the next save or add.
     */
    public boolean remove(JobRecord record) {
        final boolean didRemove = records.remove(record);
        if (!didRemove)
            return false;
        return didRemove;
    }

    public JobRecord getById(int jobId) {
        return records.getById(jobId);
    }

    /**
     * Returns true when this same instance was already stored. Either way it ends up stored once,
     * and the file is rewritten at once.
     */
    public boolean add(JobRecord record) {
        final boolean replaced = records.remove(record);
        records.add(record);
        writeToFile();
        if (LogUtils.DEBUG) {
        }
        return replaced;
    }

    public boolean contains(JobRecord record) {
        return records.contains(record);
    }

    /**
     * Equality is Object identity, which RecordSet's ArraySets use for membership.
     */
    public static class JobRecord {

        public int jobId;
        public int flags;
        public PersistableBundle extras;
        public ComponentName component;
        public int uid;

        public JobRecord(int jobId, PersistableBundle extras, ComponentName component, int uid) {
            this.jobId = jobId;
            this.extras = extras;
            this.component = component;
            this.uid = uid;
        }

        /**
         * Copies every field, including flags, which the four-argument constructor leaves at 0;
         * extras and component are shared, not duplicated.
         */
        public JobRecord(JobRecord jobRecord) {
            this(jobRecord.jobId, jobRecord.extras, jobRecord.component, jobRecord.uid);
            this.flags = jobRecord.flags;
        }

        public int getFlags() {
            return this.flags;
        }

        public int getJobId() {
            return this.jobId;
        }

        public ComponentName getComponent() {
            return this.component;
        }

        public int getUid() {
            return this.uid;
        }
    }
}
