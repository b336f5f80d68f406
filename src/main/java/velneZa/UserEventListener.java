/*
 * Listens for form value changes and flags the query builder bean passed to init as changed by the
 * user.
 */
package velneZa;

import com.zalnenex.blox.form.FormEvent;
import com.zalnenex.blox.form.FormEventListener;

public class UserEventListener implements FormEventListener
{
    private QueryBuilderBean mQueryBuilderBean;
    
    /**
     * Call this before any form event arrives, because valueChanged uses the stored bean and the
     * field is null until then.
     */
    public void init(QueryBuilderBean bean)
    {
        mQueryBuilderBean = bean;
    }
    
    public void valueChanged(FormEvent aFormEvent) throws Exception
    {
        //Mark the bean as changed by the user
        mQueryBuilderBean.setUserChanged(true);
    }

}
