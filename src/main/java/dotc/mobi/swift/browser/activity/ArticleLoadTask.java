/*
 * Fetches an article by url and hands its title and paragraphs to a ReadingActivity. onPreExecute
 * shows a spinner dialog and doInBackground fills the title and lines fields. onPostExecute then
 * calls showContent, which dismisses the dialog and calls activity.setText. title and lines are
 * written on the background thread and read on the UI thread after it ends. Each failure path
 * resets them to an empty string and an empty list, so showContent takes its failure branch.
 */
package dotc.mobi.swift.browser.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.reader.Article;
import dotc.mobi.swift.browser.reader.ArticleCrawler;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the article at the given url and shows its title and text in the reading activity.
 */
class ArticleLoadTask extends AsyncTask<String, Void, Void> {
    final ReadingActivity activity;
    private final Context context;
    private String title;
    private List<String> lines;
    private ProgressDialog progressDialog;

    /**
     *
     * @param readingActivity object to access activity methods
     * @param context context used for the progress dialog
     */
    public ArticleLoadTask(ReadingActivity readingActivity, Context context) {
        super();

        activity = readingActivity;
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot dismiss the dialog, so it stays up until showContent dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        ArticleCrawler crawler = new ArticleCrawler();
        try {
            // Only params[0] is read. An execute call with no arguments throws
            // ArrayIndexOutOfBoundsException here, which the Exception catch below absorbs.
            Article article = crawler.crawl(params[0], 5000, true);
            title = article.getTitle();
            lines = article.getTextList();
        } catch (Exception e) {
            title = "";
            lines = new ArrayList<String>();
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Here too
            // the fields are reset, so the failure text is shown.
            System.gc();
            title = "";
            lines = new ArrayList<String>();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Void result) {
        showContent(result);
    }

    protected void showContent(Void aVoid) {
        progressDialog.dismiss();
        // Either an empty title or an empty line list counts as failure, and the untitled and
        // loading_failed strings are shown instead.
        if(title.isEmpty() || lines.isEmpty()){
            activity.setText(activity.getString(R.string.untitled), activity.getString(R.string.loading_failed));
        }
        else {
            StringBuilder formattedText = new StringBuilder();
            for (String line : lines) {
                // Each line is followed by a blank line, so ["A", "B"] becomes "A\n\nB\n\n".
                formattedText.append(line).append("\n\n");
            }
            activity.setText(title, formattedText.toString());
        }
        super.onPostExecute(aVoid);
    }
}
