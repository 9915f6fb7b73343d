package unnamed

/** The presenter half of a screen (see IView). */
interface IPresenter
