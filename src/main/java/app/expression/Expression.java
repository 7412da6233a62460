/*
 * Evaluates a small string expression language against an AnimationEngine's variables and hands
 * each new text result to a callback. The constructor sorts the text into one of five kinds,
 * recorded in type, builds child Expressions or Coordinates as that kind needs, then evaluates
 * once. Children get the private listener, so a new result from any child re-evaluates this
 * parent. The parent passes itself to the variable store and to each Coordinate it builds, and
 * both onChanged methods re-run evaluate. Each evaluation stores the result, turns null into an
 * empty string and passes it to the callback.
 */
package app.expression;

import java.util.ArrayList;

import app.animation2.AnimationEngine;
import app.observer.ValueObserver;

public class Expression implements ValueObserver, Coordinate.ValueListener {

    private AnimationEngine context;

    private String expression;
    private Callback2 callback;
    private int type; // 0 - get attribute value/edit box, 1-constant string, 2-conditional, 3-coordinate, 4 - string concatenation
    private String result;

    /**
     * Child expressions call the listener from their own constructors, which reaches this evaluate
     * before classification ends; this flag makes those early calls return until the constructor
     * sets it.
     */
    private boolean initialized;

    /**
     * Holds a String constant or an Expression per condition, plus one final default, so its size
     * is conditions.size() + 1.
     */
    private ArrayList<Object> branches;

    private ArrayList<Coordinate> conditions;

    private ArrayList<Expression> parts;

    private Coordinate reference;


    /**
     * Given to every child, so any child result re-evaluates this parent.
     */
    private Callback2 listener = new Callback2() {
        @Override
        public void onResult(String result) {
            Expression.refresh(Expression.this);
        }
    };

    public Expression(AnimationEngine context, String expr, Callback2 listener) {
        this.context = context;
        this.expression = expr;
        this.callback = listener;

        if(expr.isEmpty()) {result = ""; } else {
            char first = expr.charAt(0);
            if (expr.startsWith("ifelse")) {
                // conditional-
                // ifelse(cond1,result1,cond2, result2,...,default)

                int p0 = expr.indexOf('(');
                String name = expr.substring(0, p0);
                // Drops the outer parentheses, assuming the text ends with ')'.
                String attrs = expr.substring(p0 + 1, expr.length() - 1);
                ArrayList<String> parts = Coordinate.splitArguments(attrs);
                if (name.equals("ifelse")) {
                    type = 2;
                    conditions = new ArrayList<>();
                    branches = new ArrayList<>();
                    // conditional expression
                    for (int i = 0; i < parts.size()-1; i += 2) {
                        // condition is always numerical
                        conditions.add(new Coordinate(context, null, parts.get(i), 0.0f, this, false));
                        String rs = parts.get(i + 1);
                        // Any single quote marks a constant; the first and last characters are
                        // stripped, so 'on' gives on.
                        if(rs.contains("'"))
                        {
                            String cnst = rs.substring(1, rs.length()-1); // const string expression
                            branches.add(cnst);
                        } else {
                            Expression eb = new Expression(context, rs, this.listener); // expression to be evaluated
                            branches.add(eb);
                        }

                    }
                    String ns = parts.get(parts.size()-1);
                    if(ns.contains("'"))
                    {
                        String ns2 = ns.substring(1, ns.length()-1); // const string expression
                        branches.add(ns2);
                    } else {
                        Expression eb = new Expression(context, ns, this.listener); // expression to be evaluated
                        branches.add(eb);
                    }
                }
            } else if(splitConcat(expr).size() > 1) {
                this.type = 4;
                // Spaces outside quotes are dropped and the text is split at '+' signs outside quotes.
                this.parts = splitParts(expr);
            } else if (first == '\''){
                this.type = 1;
                this.result = expr.substring(1, expr.length()-1);
            } else if (first == '#' || first == '@'){
                this.type = 0;
                this.expression = expr.substring(1);
                context.addObserver(this.expression, this);
            } else if(expr.contains("#")) {
                this.type = 3;
                this.reference = new Coordinate(context, null, expr, 0.0f, this, false);
            } else
            {
                // Anything else is literal text.
                this.type = 1;
                this.result = expr;
            }
        }
        initialized = true;
        evaluate();
    }

    /**
     * Static entry point used by the listener to re-evaluate the enclosing instance.
     */
    public static void refresh(Expression v) {
        v.evaluate();
    }

    private ArrayList<Expression> splitParts(String expr)
    {
        ArrayList<Expression> p = new ArrayList<>();

        String[] parts = splitConcat(expr).toArray(new String[0]);
        for(int i=0; i<parts.length; i++)
        {
            Expression e = new Expression(context, parts[i], listener);
            p.add(e);
        }
        return p;
    }

    private static ArrayList<String> splitConcat(String expr)
    {
        ArrayList<String> out = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (char c : expr.toCharArray()) {
            // The quote toggles before the checks, so quote characters stay in the pieces and each
            // child can again be classified as a constant.
            if (c == '\'') quoted = !quoted;
            if (!quoted && c == ' ') continue;
            if (!quoted && c == '+') { out.add(sb.toString()); sb.setLength(0); continue; }
            sb.append(c);
        }
        // The last piece is always added, so text with no plus gives one element, and a+ gives a
        // and an empty piece whose child result is empty.
        out.add(sb.toString());
        return out;
    }


    private void evaluate() {
        if(!initialized) return;
        switch (type) {
            case 0:
                // The lookup may return null, which the check after the switch turns into an empty
                // string.
                this.result = context.variables.get(this.expression);
                break;
            case 1:
                // The constant was fixed in the constructor.
                break;
            case 2:
                this.evaluateIfElse();
                break;
            case 3:
                float r = reference.getValue();
                result = ""+(int)r;
                break;
            case 4:
                // string concatenation
                result = "";
                for(Expression x: parts)
                {
                    // Uses each child's stored result; children are not re-evaluated here.
                    result += x.getResult();
                }
                break;
        }
        if(this.result == null) this.result = "";

        if(this.callback != null)
        {
            this.callback.onResult(result);
        }
    }

    private void evaluateIfElse(){
        int size = conditions.size();
        // default value is last
        Object defaultValue = branches.get(size);
        String defaultText = defaultValue instanceof String ?( (String)defaultValue ) :((Expression) defaultValue).getResult();
        result = defaultText;
        for(int i=0; i<size; i++)
        {
            Coordinate cvalue = conditions.get(i);
            float r = cvalue.getValue();
            // Any nonzero value counts as true, and the first true condition in order wins; if
            // none is true the default stays.
            if(r != 0.0f)
            {
                Object result1 = branches.get(i);
                String text = result1 instanceof String ? ((String)result1) : ((Expression) result1).getResult();
                result = text;
                break;
            }
        }
    }


    @Override
    public void onChanged(String targetAttribute, float value) {
        evaluate();
    }

    @Override
    public void onChanged(String s, String value) {
        evaluate();
    }


    /**
     * Never returns null.
     */
    public String getResult() {
        return (this.result == null ? "" : this.result);
    }

    /**
     * Receives each newly evaluated result.
     */
    public interface Callback2 {
        void onResult(String s);
    }
}
